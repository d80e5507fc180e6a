/*
 * Shifts the selected row of a ColumnTablePanel's table by the Integer carried as a property
 * change's new value, keeping the selected column. Outside legacy mode, the shift is skipped when
 * the table is disabled or when the target would fall below row zero or reach the row count.
 */
package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TableSelectionListener
    implements PropertyChangeListener {

    final ColumnTablePanel owner;

    TableSelectionListener(ColumnTablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(
        PropertyChangeEvent evt) {
        boolean blackLike = Settings.legacyMode != 0;
        //skip when the table is disabled
        int row = ColumnTablePanel.tableOf(owner).isEnabled() ? 1 : 0;
        if (!blackLike) {
            if (row == 0) {
                return;
            }
            row = ColumnTablePanel.tableOf(owner).getSelectedRow();
        }
        // The property's new value must be a non-null Integer, since it is unboxed here. Its
        // negation is the lowest row that may move, so a shift of -2 gives 2.
        int nrowsScrolledOut = -((Integer) evt.getNewValue()).intValue();
        int bottomOutDatedRow = nrowsScrolledOut;
        if (!blackLike) {
            //don't do adjustment up if it results in negative value
            if (row < nrowsScrolledOut) {
                return;
            }
            row = ColumnTablePanel.tableOf(owner).getSelectedRow();
            // Rows at or above the row count minus the shift would move past the last row; with 10
            // rows and a shift of 4, rows 6 and up stay put.
            bottomOutDatedRow
                = ColumnTablePanel.tableOf(owner).getRowCount()
                - ((Integer) evt.getNewValue()).intValue();
        }
        //don't do adjustment down if it results 
        //in greater value than row count - 1
        if (!(row >= bottomOutDatedRow)) {
            // With 10 rows, row 3 selected and a shift of -2, row 1 becomes selected; with a shift
            // of 4, row 7 does.
            ColumnTablePanel.tableOf(owner).changeSelection(
                ColumnTablePanel.tableOf(owner).getSelectedRow()
                    + ((Integer) evt.getNewValue()).intValue(),
                ColumnTablePanel.tableOf(owner).getSelectedColumn(), false, false);
        }
    }
}
