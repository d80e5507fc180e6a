package seldanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;

/** Enter ends and Escape cancels the edit of a combo box cell; a new editor of the combo box gets the same keys. */
class EditorKeyHandler extends KeyAdapter implements PropertyChangeListener {
	final ComboBoxCellEditor owner;

	EditorKeyHandler(ComboBoxCellEditor owner) {
		this.owner = owner;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			owner.stopCellEditing();
		else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			owner.cancelCellEditing();
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (e.getOldValue() instanceof ComboBoxEditor)
			((ComboBoxEditor) e.getOldValue()).getEditorComponent().removeKeyListener(this);
		if (e.getNewValue() instanceof ComboBoxEditor)
			((ComboBoxEditor) e.getNewValue()).getEditorComponent().addKeyListener(this);
	}
}
