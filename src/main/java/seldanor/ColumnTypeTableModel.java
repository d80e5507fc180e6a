/*
 * Table model that reports a fixed class for each column, taken from the columnTypes array.
 */
package seldanor;

import javax.swing.table.DefaultTableModel;

class ColumnTypeTableModel extends DefaultTableModel {
    Class[] columnTypes = new Class[] { String.class };
    final FieldFocusHandler owner;

    ColumnTypeTableModel(FieldFocusHandler owner, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.owner = owner;
    }

    @Override
    public Class getColumnClass(int i) {
        // The index must be valid for columnTypes, which holds one entry, so only column 0 is
        // covered.
        return this.columnTypes[i];
    }
}
