/*
 * Installs type-ahead filtering on a JComboBox. installFilter makes the box editable and gives its
 * editor text field a FilteredDocument backed by a ComboBoxAccessor. It swaps listeners of the
 * helper types for fresh ones and rebinds backspace, delete and ctrl-X in the field's input map.
 * The static string table, filled when the class loads, supplies the property name these listeners
 * use and the input and action map keys. At nestingCount zero the full install runs; otherwise the
 * listener-removal loops remove nothing, the editor wrap and property-change listener are skipped,
 * and installFilter flips MainFrame2.stateFlag.
 */
package seldanor;

import java.awt.Component;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public class ComboBoxHelper {
	static Object       sharedAction;
	/**
	 * Index 0 is the property name for listener add and remove, indexes 1 to 3 are input and
	 * action map keys, and index 4 goes to the ErrorFeedbackAction constructor.
	 */
	private static final String[] strings = new String[5];
	static {
		// XOR-decodes the string table
		int step = -1;
		String buffer = "";
		decode: for (;;) {
			int stop;
			char[] data = buffer.toCharArray();
			for (int n = data.length, i = 0; n > i; i++)
				data[i] ^= (i % 5 == 0 ? 16 : (i % 5 == 1 ? 101
					: (i % 5 == 2 ? 75 : (i % 5 == 3 ? 116 : 24))));
			String value = (new String(data)).intern();
			// step runs -1, 0, 1, 2, 3, so the default branch fills slot 0 first and case 3 fills
			// slot 4, builds sharedAction from it and leaves the loop.
			switch (step) {
				default:
					ComboBoxHelper.strings[0] = value;
					buffer = "";
					stop = 0;
					break;
				case 0:
					ComboBoxHelper.strings[1] = value;
					buffer = "";
					stop = 1;
					break;
				case 1:
					ComboBoxHelper.strings[2] = value;
					buffer = "";
					stop = 2;
					break;
				case 2:
					ComboBoxHelper.strings[3] = value;
					buffer = "";
					stop = 3;
					break;
				case 3:
					ComboBoxHelper.strings[4] = value;
					sharedAction =
						new ErrorFeedbackAction(ComboBoxHelper.strings[4]);
					break decode;
			}
			step = stop;
		}
	}
	
	public static int nestingCount = 0;
	static int suppressed = 0;

	/**
	 * Removes only EmptyFocusAdapter instances; when nestingCount is nonzero the loop breaks after
	 * the first element before removing anything, and the two sibling methods below behave the
	 * same way.
	 */
	private static void removeFocusListeners(Component component) {
		int depth = nestingCount;
		FocusListener[] listeners = component.getFocusListeners();
		int length = listeners.length;
		for (int index = 0; index < length; ++index) {
			FocusListener listener = listeners[index];
			if (depth == 0) {
				if (listener instanceof EmptyFocusAdapter) {
					component.removeFocusListener(listener);
				}
			}
			if (depth != 0) break;
		}
	}

	private static void removeKeyListeners(Component component) {
		int depth = nestingCount;
		KeyListener[] listeners = component.getKeyListeners();
		int length = listeners.length;
		for (int index = 0; index < length; ++index) {
			KeyListener listener = listeners[index];
			if (depth == 0) {
				if (listener instanceof KeyFilter) {
					component.removeKeyListener(listener);
				}
			}
			if (depth != 0) break;
		}
	}

	private static void removePropertyChangeListeners(Component component) {
		int depth = nestingCount;
		PropertyChangeListener[] listeners =
			component.getPropertyChangeListeners(strings[0]);
		int length = listeners.length;
		for (int index = 0; index < length; ++index) {
			PropertyChangeListener listener = listeners[index];
			if (depth == 0) {
				if (listener instanceof PropertyChangeHandler) {
					component.removePropertyChangeListener(
						strings[0], listener);
				}
			}
			if (depth != 0) break;
		}
	}

	public static void installFilter(JComboBox box) {
		installFilter(box, FilterMode.DEFAULT);
	}

	public static void installFilter(JComboBox box, FilterMode mode) {
		int depth = nestingCount;
		// At nestingCount zero, readOnly becomes the opposite of the box's prior editable state,
		// so a non-editable box gives true; otherwise it keeps isEditable().
		boolean readOnly = box.isEditable();
		if (depth == 0) readOnly = !readOnly;
		// The box must be editable before getEditor's component is cast to a text field below.
		box.setEditable(true);
		
		ComboPopupPositioner.install(box);

		JTextComponent textField =
			(JTextComponent) box.getEditor().getEditorComponent();
		ComboBoxAccessor accessor = new ComboBoxAccessor(box);
		FilteredDocument doc =
			new FilteredDocument(accessor, readOnly, mode);
		installDocument(textField, doc, accessor);
		// Existing KeyFilter listeners are cleared before the new ComboPopupKeyHandler is added.
		removeKeyListeners(textField);
		ComboPopupKeyHandler keyHandler =
			new ComboPopupKeyHandler(box);
		textField.addKeyListener(keyHandler);

		if (depth == 0) if (mode != FilterMode.DEFAULT) {
			// Wraps the editor whose text field already carries the filtered document installed
			// above.
			box.setEditor(new FilteringEditor(box.getEditor(), mode));
		}
		
		if (depth == 0) {
			// Earlier PropertyChangeHandler listeners on the strings[0] property are removed
			// before the ComboEditorListener is attached.
			removePropertyChangeListeners(box);
			
			ComboEditorListener listener =
				new ComboEditorListener(mode, box, doc, accessor, keyHandler);
			
			box.addPropertyChangeListener(strings[0], listener);
			return;
		}
		
		// Reached only when nestingCount is nonzero; the flag it toggles decides in
		// installDocument whether nestingCount rises.
		MainFrame2.stateFlag = !MainFrame2.stateFlag;
	}

	/**
	 * When nestingCount is zero and the document filters, backspace maps to key strings[1] and
	 * delete and ctrl-X map to the shared action object. Otherwise backspace maps to strings[3],
	 * whose action is a ConditionalAction built from the actions under strings[2] and strings[1]
	 * plus the accessor.
	 */
	public static void installDocument(JTextComponent textComponent,
			FilteredDocument doc, AutoCompleteModel accessor) {
		int depth = nestingCount;
		textComponent.setDocument(doc);
		removeFocusListeners(textComponent);

		FocusListener listener = new FocusRelay(accessor);
		textComponent.addFocusListener(listener);

		InputMap map = textComponent.getInputMap();
		if (depth == 0 && doc.isFiltering()) {
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0),
				strings[1]);
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
				sharedAction);
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_X,
				InputEvent.CTRL_DOWN_MASK), sharedAction);
		} else {
			ActionMap actions = textComponent.getActionMap();
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0),
				strings[3]);
			actions.put(strings[3],
				new ConditionalAction(actions.get(strings[2]),
					actions.get(strings[1]), accessor));
		}
		
		// Raising nestingCount sends later installFilter and installDocument calls down their
		// nonzero branches.
		if (MainFrame2.stateFlag) nestingCount = ++depth;
		
		return;
	}

	static void resetKeyListeners(Component component) {
		removeKeyListeners(component);
	}
}
