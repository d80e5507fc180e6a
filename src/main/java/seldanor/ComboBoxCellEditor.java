/*
 * Lets a JTable edit cells through one shared combo box that the constructor sets up once. The
 * cell value is loaded into the combo, and the selected item is read back as the edited value.
 */
package seldanor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.Serializable;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

// Table cell editor backed by a combo box; key and property events of the editor go to EditorKeyHandler
public class ComboBoxCellEditor extends AbstractCellEditor implements TableCellEditor, Serializable {
  private JComboBox comboBox;

    public ComboBoxCellEditor(JComboBox comboBox) {
        super();
        this.comboBox = comboBox;
        EditorKeyHandler keyHandler = new EditorKeyHandler(this);
        // The editor component is cast to JComponent so its border can be removed.
        JComponent editorComponent = (JComponent) comboBox.getEditor().getEditorComponent();
        editorComponent.addKeyListener(keyHandler);
        editorComponent.setBorder(null);
        comboBox.addPropertyChangeListener(keyHandler);
    }

    @Override
    public Object getCellEditorValue() {
        return comboBox.getSelectedItem();
    }

    @Override
    public boolean stopCellEditing() {
        boolean editable = comboBox.isEditable();
        // While CellState.mode is nonzero, editing is not stopped and no event fires; the result
        // only reports whether the combo is editable.
        if (CellState.mode != 0) {
            return editable;
        }
        if (editable) {
            // JComboBox.actionPerformed takes the text typed in the editor as the selected item,
            // so getCellEditorValue sees it when listeners ask.
            comboBox.actionPerformed(new ActionEvent(this, 0, ""));
        }
        fireEditingStopped();
        return true;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        comboBox.setSelectedItem(value);
        return comboBox;
    }

    static JComboBox getComboBox(ComboBoxCellEditor ce) {
        return ce.comboBox;
    }
}
