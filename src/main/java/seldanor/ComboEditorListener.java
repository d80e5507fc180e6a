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
	final FilteredDocument handler;
	final AutoCompleteModel helper;
	final KeyListener keyListener;

	ComboEditorListener(FilterMode filtermode, JComboBox jcombobox, FilteredDocument filtereddocument, AutoCompleteModel autocompletemodel, KeyListener keylistener)
	{
		mode = filtermode;
		comboBox = jcombobox;
		handler = filtereddocument;
		helper = autocompletemodel;
		keyListener = keylistener;
	}

	@Override
	public void propertyChange(PropertyChangeEvent propertychangeevent)
	{
		ComboBoxEditor oldEditor = (ComboBoxEditor)propertychangeevent.getOldValue();
		if (oldEditor != null && oldEditor.getEditorComponent() != null)
			ComboBoxHelper.resetKeyListeners(oldEditor.getEditorComponent());
		oldEditor = (ComboBoxEditor)propertychangeevent.getNewValue();
		if (oldEditor == null)
			return;
		if (oldEditor.getEditorComponent() == null)
			return;
		if (!(oldEditor instanceof FilteringEditor) && mode != FilterMode.PLAIN)
		{
			// the wrapping editor fires another change that installs the document
			comboBox.setEditor(new FilteringEditor(oldEditor, mode));
			return;
		}
		ComboBoxHelper.installDocument((JTextComponent)oldEditor.getEditorComponent(), handler, helper);
		oldEditor.getEditorComponent().addKeyListener(keyListener);
	}
}
