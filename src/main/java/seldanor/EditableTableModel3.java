/*
 * Table model with two text columns, where only the second column can be edited. It keeps a
 * reference to the options dialog that creates it.
 */
package seldanor;

import javax.swing.table.DefaultTableModel;

class EditableTableModel3 extends DefaultTableModel {
        Class[] columnClasses = {
               
                String.class,String.class};

        boolean[] editableFlags =  { false, true};

        final OptionsDialog2 owner;

        EditableTableModel3(final OptionsDialog2 owner,final Object[][] data, final Object[] columnNames) {
            super(data, columnNames);
            this.owner = owner;
        }

         @Override
         public Class getColumnClass(final int index) {
                   return columnClasses[index];
                  }
            
            

        @Override
        public boolean isCellEditable(final int row, final int col) {
            // The column index must be 0 or 1, because each per-column array has exactly two
            // entries.
            return editableFlags[col];
        }
    }
