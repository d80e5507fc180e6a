/*
 * Shows or hides the table column named by the action command, first mapping the command to a
 * model index and then to the column's current view position.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.TableColumn;

class ColumnWidthToggle implements ActionListener {

    final ColumnTablePanel panel;

    ColumnWidthToggle(ColumnTablePanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed(final ActionEvent event) {
        int cIndex = ServiceLocator.
            columnIndexOf(event.getActionCommand());
        TableColumn aColumn = ColumnTablePanel.tableOf(panel)
            .getColumnModel()
            .getColumn( ColumnTablePanel.tableOf(panel).convertColumnIndexToView(cIndex) );
        // A width of zero means hidden and is restored to 50; any other width collapses to zero.
        if(aColumn.getPreferredWidth() == 0)
            aColumn.setPreferredWidth(50);
        else
            aColumn.setPreferredWidth(0);
    }
    
    
}
// EOF
