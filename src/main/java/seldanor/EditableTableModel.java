/*
 * Table model over DefaultTableModel whose column class and editability are looked up per column
 * index in two fixed arrays, which make all four columns String and read-only.
 */
package seldanor;

import javax.swing.table.DefaultTableModel;

class EditableTableModel extends DefaultTableModel {
   EditableTableModel( ActionHandler3 owner,
         Object[][] data, Object[] columnNames) {
      super( data, columnNames);
      this.owner = owner;
   }

   /**
    * Valid only for columns 0 to 3; a wider model makes this array lookup throw
    * ArrayIndexOutOfBoundsException.
    */
   public Class getColumnClass( int columnIndex) {
      return columnClasses[columnIndex];
   }

   public boolean isCellEditable( int row, int column) {
      return cellEditable[column];
   }

   final ActionHandler3 owner;
   Class[] columnClasses = {
      String.class, String.class, String.class, String.class,
   };
   boolean[] cellEditable = {
      false, false, false, false
   };
}
