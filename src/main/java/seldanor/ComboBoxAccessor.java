/*
 * Adapts a JComboBox to AutoCompleteModel. Item count, items, the selection and the editor text
 * field are read from the box. Selections are written back unless ComboBoxHelper.suppressed is
 * nonzero, and each action event from the box calls selectAll.
 */
package seldanor;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.accessibility.Accessible;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.text.JTextComponent;

/**
 *         Accessor for combo boxes
 */
public class ComboBoxAccessor extends AutoCompleteModel
   implements ActionListener {
   private JComboBox comboBox;

   public ComboBoxAccessor(JComboBox box) {
      comboBox = box;
      comboBox.addActionListener(this);
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      selectAll();
   }

   @Override
   public int getItemCount() {
      return comboBox.getItemCount();
   }

   @Override
   public Object getItemAt(int index) {
      return comboBox.getItemAt(index);
   }

   @Override
   public void setSelectedItem(Object item) {
      int suppressed = ComboBoxHelper.suppressed;
      Accessible a = comboBox.getUI().getAccessibleChild(comboBox, 0);

      // While suppressed is nonzero, the call returns without scrolling the popup or changing the
      // selection.
      if (suppressed != 0) {
         return;
      }

      if (a instanceof ComboPopup) {
         JList list = ((ComboPopup)a).getList();

         // scroll the last entry of the popup list into view
         int iItem = list.getModel().getSize() - 1;
         // For an empty list iItem is -1, so getCellBounds returns null and the null check skips
         // scrolling.
         Rectangle rect = list.getCellBounds(iItem, iItem);

         if (rect != null) {
            list.scrollRectToVisible(rect);
         }
      }

      comboBox.setSelectedItem(item);
   }

   @Override
   public Object getSelectedItem() {
      return comboBox.getModel().getSelectedItem();
   }

   @Override
   public JTextComponent getTextComponent() {
      // Assumes the combo editor's component is a JTextComponent; if it is not, the cast throws
      // ClassCastException.
      return ((JTextComponent)comboBox.getEditor().getEditorComponent());
   }
}
