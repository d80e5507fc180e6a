package seldanor;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Helpers for the text of spinners: what an emptied text does, Enter and Esc
 * in a spinner, committing the typed text.
 */
class SpinnerSupport {
	private static final Map<ChangeListener, KeyEventDispatcher> dispatchers = new HashMap<>();

	private SpinnerSupport() {
	}

	private static JFormattedTextField textOf(JSpinner spinner) {
		return ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
	}

	/**
	 * @param keep an emptied or invalid text is kept; else it goes back to the
	 *        spinner's value when the field loses the focus
	 */
	static void emptyText(JSpinner spinner, boolean keep) {
		textOf(spinner).setFocusLostBehavior(keep ? JFormattedTextField.COMMIT : JFormattedTextField.COMMIT_OR_REVERT);
	}

	/** Enter or Esc typed into any spinner commits its text and tells the listener. */
	static void listenForEnterAndEsc(final ChangeListener listener) {
		KeyEventDispatcher dispatcher = new KeyEventDispatcher() {
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				if (e.getID() == KeyEvent.KEY_PRESSED && (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE)) {
					Component c = e.getComponent();
					JSpinner spinner = c == null ? null : (JSpinner) SwingUtilities.getAncestorOfClass(JSpinner.class, c);
					if (spinner != null) {
						stopEditingText(spinner);
						listener.stateChanged(new ChangeEvent(spinner));
					}
				}
				return false;
			}
		};
		synchronized (dispatchers) {
			dispatchers.put(listener, dispatcher);
		}
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(dispatcher);
	}

	static void stopListeningForEnterAndEsc(ChangeListener listener) {
		KeyEventDispatcher dispatcher;
		synchronized (dispatchers) {
			dispatcher = dispatchers.remove(listener);
		}
		if (dispatcher != null)
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcher);
	}

	/** Commits the spinner's typed text; an invalid text goes back to the value. */
	static void stopEditingText(JSpinner spinner) {
		try {
			textOf(spinner).commitEdit();
		} catch (ParseException e) {
			textOf(spinner).setValue(spinner.getValue());
		}
	}
}
