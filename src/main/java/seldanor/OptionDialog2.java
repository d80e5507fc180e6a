/*
 * Builds a small dialog around a JOptionPane with localized buttons, owned by a Frame or a Dialog.
 * create picks the matching private constructor and plays the look and feel's error feedback. It
 * then sizes, centers and shows the dialog. Question messages get two buttons with OK/Cancel
 * option semantics, and every other type gets a single button. The dialog registers itself as the
 * pane's property listener and hides itself when, while visible, its own pane fires a change whose
 * name matches one of two stored property names.
 */
package seldanor;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class OptionDialog2 extends JDialog implements PropertyChangeListener {
	static {
		String[] _ps = new String[6];
		_ps[0] = "Oyt1DRAAPh5XiDU+H1mAMIEmKycfX98uKQ0CZtgxPyoFJtsoJA0=".intern();
		_ps[1] = "OzIRAH8UeOntfQ==".intern();
		_ps[2] = "KHoUN9s0LsnA".intern();
		_ps[3] = "N0pLaKi1SehJeLcM".intern();
		_ps[4] = "Krxe6oaNmIPnx4cUv9yjQA==".intern();
		_ps[5] = "NbR4Xc/W7xY8mcg0TA==".intern();
		strings = _ps;
	}

	private static final String[] strings;

	private Object[] options;

	private JOptionPane optionPane;

	public static OptionDialog2 create(Window window, String title, boolean modal, String message) {
		return create(window, title, modal, message, JOptionPane.WARNING_MESSAGE);
	}

	public static OptionDialog2 create(Window window, String title, boolean modal, String message, int messageType) {
		OptionDialog2 dlg;
		// Any other Window, including null, is rejected, because JDialog needs a Frame or Dialog
		// owner.
		if (window instanceof Frame) {
			dlg = new OptionDialog2((Frame) window, title, modal, message, messageType);
		} else if (window instanceof Dialog) {
			dlg = new OptionDialog2((Dialog) window, title, modal, message, messageType);
		} else {
			throw new IllegalArgumentException(strings[0]);
		}
		UIManager.getLookAndFeel().provideErrorFeedback(dlg);
		// center also calls show, so for a modal dialog this call blocks until the dialog is
		// hidden.
		dlg.center(window);
		return dlg;
	}

	private OptionDialog2(Dialog window, String title, boolean modal, String message, int messageType) {
		super(window, title, modal);
		setup(message, messageType);
	}

	private OptionDialog2(Frame frame, String title, boolean modal, String message, int messageType) {
		super(frame, title, modal);
		setup(message, messageType);
	}

	private void setup(String message, int messageType) {
		// The message type only selects the button set. The pane itself always uses PLAIN_MESSAGE,
		// so no icon is drawn.
		if (messageType == JOptionPane.QUESTION_MESSAGE) {
			options = new Object[] { Messages.getString(strings[2]), Messages.getString(strings[3]) };
			optionPane = new JOptionPane(new JLabel(message, JLabel.CENTER), JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, options,
					options[0]);
		} else {
			options = new Object[] { Messages.getString(strings[1]) };
			optionPane = new JOptionPane(new JLabel(message, JLabel.CENTER), JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options,
					options[0]);
		}
		setContentPane(optionPane);
		// The title-bar close button does nothing, so the dialog is hidden through propertyChange.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		optionPane.addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		final String prop = e.getPropertyName();
		Object src = this;
		// Events that arrive while the dialog is hidden are ignored.
		if (isVisible()) {
			src = e.getSource();
		} else {
			return;
		}
		// Only events fired by this dialog's own option pane are handled.
		if (src != optionPane) {
			return;
		}
		if (prop.equals(strings[5]) || prop.equals(strings[4])) {
			setVisible(false);
		}
	}

	private void center(Window parent) {
		// Packing first gives getSize the dialog's preferred size for centering.
		pack();
		Dimension parentSize = parent.getSize();
		Point p = parent.getLocation();
		Dimension size = getSize();
		// Example: a parent at x 100 with width 800 and a dialog of width 200 gives 100 + 400 −
		// 100 = 400.
		int x = (int) (p.getX() + parentSize.getWidth() / 2 - size.getWidth() / 2);
		int y = (int) (p.getY() + parentSize.getHeight() / 2 - size.getHeight() / 2);
		// Clamping to zero keeps the dialog from starting past the left or top screen edge.
		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}
		setLocation(x, y);
		show();
	}

	private static final long serialVersionUID = -1105675946549911520L;

}
