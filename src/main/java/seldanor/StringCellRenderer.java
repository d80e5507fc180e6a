/*
 * Table cell renderer that applies the base renderer's styling, then shows the cell value as its
 * text.
 */
package seldanor;

import java.awt.Component;

import javax.swing.JTable;

class StringCellRenderer extends BaseCellRenderer {
//====================================================================================================================
@Override
public Component getTableCellRendererComponent(
    final JTable table
   ,final Object value
   ,final boolean isSelected
   ,final boolean hasFocus
   ,final int row
   ,final int column
  ) {
  // hasFocus is always passed as false, so the focused cell is drawn like any other.
  super.getTableCellRendererComponent(
      table
     ,value
     ,isSelected
     ,false
     ,row
     ,column
    );
  // The value must be a String or null; any other type fails the cast.
  setText((String)value);
  return this;
}
//====================================================================================================================
//====================================================================================================================
} //class StringCellRenderer
