/*
 * Displays each item as the filter mode converts it while remembering the item itself. When the
 * shown text is still unchanged, the combo box gets the original object back rather than its
 * string.
 */
package seldanor;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;

/** Wraps a combo box editor so that it shows each item as its filter mode converts it. */
class FilteringEditor implements ComboBoxEditor {
	final ComboBoxEditor editor;
	final FilterMode mode;
	private Object item;

	FilteringEditor(ComboBoxEditor editor, FilterMode mode) {
		this.editor = editor;
		this.mode = mode;
	}

	public Component getEditorComponent() {
		return editor.getEditorComponent();
	}

	public void setItem(Object anObject) {
		item = anObject;
		editor.setItem(mode.convert(anObject));
	}

	/**
	 * Text the user has edited no longer equals the item's conversion, so the editor's own value
	 * is returned. A null conversion also returns that value.
	 */
	public Object getItem() {
		Object shown = editor.getItem();
		String text = mode.convert(item);
		return text != null && text.equals(shown) ? item : shown;
	}

	public void selectAll() {
		editor.selectAll();
	}

	public void addActionListener(ActionListener l) {
		editor.addActionListener(l);
	}

	public void removeActionListener(ActionListener l) {
		editor.removeActionListener(l);
	}
}
