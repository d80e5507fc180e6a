/*
 * Keeps the filtering document and key listener attached to a combo box's current editor whenever
 * the editor property changes. It strips key listeners from the outgoing editor, then installs the
 * document and listener on the new one. In any mode other than DEFAULT, a plain editor is first
 * wrapped in a FilteringEditor.
 */
package seldanor;

import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

final class ComboEditorListener implements PropertyChangeHandler
{
	final FilterMode mode;
	final JComboBox comboBox;
	final FilteredDocument document;
	final AutoCompleteModel model;
	final KeyListener keyListener;

	ComboEditorListener(FilterMode mode, JComboBox comboBox, FilteredDocument document, AutoCompleteModel model, KeyListener keyListener)
	{
		this.mode = mode;
		this.comboBox = comboBox;
		this.document = document;
		this.model = model;
		this.keyListener = keyListener;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
		ComboBoxEditor oldEditor = (ComboBoxEditor)e.getOldValue();
		// A null old editor or component is skipped, as on the first editor assignment.
		if (oldEditor != null && oldEditor.getEditorComponent() != null)
			ComboBoxHelper.resetKeyListeners(oldEditor.getEditorComponent());
		ComboBoxEditor newEditor = (ComboBoxEditor)e.getNewValue();
		if (newEditor == null)
			return;
		if (newEditor.getEditorComponent() == null)
			return;
		// The instanceof test stops the wrapped editor from being wrapped again when its own
		// change event arrives.
		if (!(newEditor instanceof FilteringEditor) && mode != FilterMode.DEFAULT)
		{
			// the wrapping editor fires another change that installs the document
			comboBox.setEditor(new FilteringEditor(newEditor, mode));
			return;
		}
		// The editor component must be a JTextComponent, or this cast throws ClassCastException.
		ComboBoxHelper.installDocument((JTextComponent)newEditor.getEditorComponent(), document, model);
		newEditor.getEditorComponent().addKeyListener(keyListener);
	}
}
