package seldanor;

import java.awt.Component;

import javax.swing.JTable;

class StringCellRenderer extends BaseCellRenderer {
//====================================================================================================================
@Override
public Component getTableCellRendererComponent(
    final JTable tablex
   ,final Object value
   ,final boolean edit
   ,final boolean hasFocus
   ,final int row
   ,final int formatCol
  ) {
  super.getTableCellRendererComponent(
      tablex
     ,value
     ,edit
     ,false
     ,row
     ,formatCol
    );
  setText((String)value);
  return this;
}
//====================================================================================================================
//====================================================================================================================
} //class StringCellRenderer
