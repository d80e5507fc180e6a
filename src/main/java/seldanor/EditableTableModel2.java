/*
 * Table model that fixes the types of five columns and makes every column except the first
 * editable. Both rules are looked up by column index alone.
 */
package seldanor;

import javax.swing.table.DefaultTableModel;

class EditableTableModel2 extends DefaultTableModel {
    Class[] columnClasses;
    boolean[] columnEditable;
    final OptionsDialog owner;

    @Override
    public Class getColumnClass(int columnIndex) {
        // A column index of 5 or more falls outside this array and throws
        // ArrayIndexOutOfBoundsException.
        return this.columnClasses[columnIndex];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The row index is ignored, so column 0 is read-only in every row.
        return this.columnEditable[columnIndex];
    }

    EditableTableModel2(OptionsDialog owner, Object[][] data, Object[] columns) {
        super(data, columns);
        this.columnClasses = new Class[]{String.class, String.class, String.class, Integer.class, Object.class};
        this.columnEditable = new boolean[]{false, true, true, true, true};
        this.owner = owner;
    }
}
