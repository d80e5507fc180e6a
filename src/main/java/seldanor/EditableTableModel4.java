/*
 * Table model for a five-column table in OptionsDialog2 that fixes each column's class and leaves
 * every column except the first editable.
 */
package seldanor;

import javax.swing.table.DefaultTableModel;

class EditableTableModel4 extends DefaultTableModel
{
    final OptionsDialog2 owner;

    /**
     * Both arrays are indexed by column number, so they must match the column count passed to the
     * constructor; an index of 5 or more throws ArrayIndexOutOfBoundsException.
     */
    Class[] columnClasses = new Class[]{String.class, String.class,
        String.class, Integer.class, Object.class};
    boolean[] editable = new boolean[]{false, true, true, true, true};
    

    EditableTableModel4(OptionsDialog2 newOwner, Object[][] data, Object[] columnNames)
    {
        super(data, columnNames);
        owner = newOwner;
    }

    
    public Class getColumnClass(int columnIndex)
    {
        return columnClasses[columnIndex];
    }


    public boolean isCellEditable(int row, int column)
    {
        return editable[column];
    }
}
