/*
 * Shows a dialog with a labelled text field and two buttons; afterwards getText holds the typed
 * text for okButton and null for cancelButton. The static show factory picks the Frame or Dialog
 * constructor from the owner's type, and both constructors preload the field and call buildLayout.
 * actionPerformed records the result and hides the dialog, and setVisible saves the window
 * location on hide. The static flag CustomHtmlEditorKit.useStyledDocuments is read by show,
 * actionPerformed, setVisible and buildLayout, and buildLayout can flip it when
 * MainFrame2.flowFlag is set.
 */
package seldanor;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class TextInputDialog extends JDialog implements ActionListener {
	private static final String[] strings;

	// Decodes the XOR-masked string table
	static {
		String[] table = new String[6];
		String[] target = table;
		int index = 0;
		String encoded = "";
		int next = -1;

		decode : while (true) {
			int current = next;
			String source = encoded;
			char[] chars = source.toCharArray();
			int pos = 0;
			boolean done;
			done = chars.length == 0;

			while (!done) {
				int iter = pos;
				int slot = pos;
				char[] buffer = chars;
				char ch = buffer[iter];
				int key;
				switch (pos % 5) {
					case 0 :
						key = 123;

						break;
					case 1 :
						key = 14;

						break;
					case 2 :
						key = 76;

						break;
					case 3 :
						key = 36;

						break;
					default :
						key = 15;
				}

				buffer[slot] = (char) (ch ^ key);
				++iter;
				chars = buffer;
				pos = iter;
				done = chars.length <= iter;
			}

			String value = (new String(chars)).intern();

			switch (current) {
				case 0 :
					target[index] = value;
					target = table;
					index = 2;
					encoded = "";
					next = 1;

					break;
				case 1 :
					target[index] = value;
					target = table;
					index = 3;
					encoded = "";
					next = 2;

					break;
				case 2 :
					target[index] = value;
					target = table;
					index = 4;
					encoded = "";
					next = 3;

					break;
				case 3 :
					target[index] = value;
					target = table;
					index = 5;
					encoded = "";
					next = 4;

					break;
				case 4 :
					target[index] = value;
					strings = table;

					break decode;
				default :
					target[index] = value;
					target = table;
					index = 1;
					encoded = "";
					next = 0;
			}
		}
	}

	public static TextInputDialog show(final Window owner, final String title, final boolean modal,
			final String defaultValue) {
		final boolean altFlow = CustomHtmlEditorKit.useStyledDocuments;
		TextInputDialog dialog = null;
		final boolean isFrame = owner instanceof Frame;

		// With the flag false, a Frame owner uses the Frame constructor, a Dialog owner uses the
		// Dialog constructor, and any other Window, or null, ends in IllegalArgumentException.
		if (!altFlow && isFrame) {
			dialog = new TextInputDialog((Frame) owner, title, modal, defaultValue);
		} else {
			final boolean isDialog = altFlow ? isFrame : owner instanceof Dialog;

			if (isDialog) {
				dialog = new TextInputDialog((Dialog) owner, title, modal, defaultValue);
			}

			if (!isDialog || altFlow) {
				throw new IllegalArgumentException(TextInputDialog.strings[5]);
			}
		}

		// pack resizes the dialog to fit its rows, replacing the 400 by 300 bounds set in
		// buildLayout. The name is copied from the title, and the position comes from
		// Settings.locationFor.
		dialog.pack();
		dialog.setName(dialog.getTitle());
		dialog.setLocation(Settings.locationFor(owner, dialog));
		// For a modal dialog this call returns only after the dialog is hidden, so the caller can
		// read getText straight away.
		dialog.setVisible(true);

		return dialog;
	}

	/*
	 * Internals
	 */

	private static final long serialVersionUID = -8427125651412346735L;

	/**
	 * Stays null until okButton stores the text. Closing the window leaves it unchanged, so on
	 * first use getText then returns null.
	 */
	private String result = null;
	/**
	 * The 32 columns set the field's preferred width, which pack uses to size the dialog.
	 */
	private final JTextField inputField = new JTextField(32);

	private TextInputDialog(final Dialog parent, final String title, final boolean modal,
			final String defaultValue) {
		super(parent, title, modal);

		inputField.setText(defaultValue);
		buildLayout();
	}

	private TextInputDialog(final Frame parent, final String title, final boolean modal,
			final String defaultValue) {
		super(parent, title, modal);

		inputField.setText(defaultValue);
		buildLayout();
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		boolean matches;

		// With the flag false, the okButton command stores the field text and hides the dialog,
		// then the cancelButton command is checked. That command clears the result to null and
		// hides. Any other command leaves both the result and visibility untouched.
		matches = event.getActionCommand().equals(TextInputDialog.strings[1]);
		if (!CustomHtmlEditorKit.useStyledDocuments) {
			if (matches) {
				result = inputField.getText();
				setVisible(false);
			}

			matches = event.getActionCommand().equals(TextInputDialog.strings[0]);
		}

		if (matches) {
			result = null;
			setVisible(false);
		}
	}

	public String getText() {
		return result;
	}

	@Override
	public void setVisible(final boolean visible) {
		// When the flag is false, hiding first stores the current location through
		// Settings.saveLocation and then hides the window. When the flag is true, the call neither
		// shows nor hides.
		if (!CustomHtmlEditorKit.useStyledDocuments) {
			if (!visible) {
				Settings.saveLocation(this, getLocation());
			}

			super.setVisible(visible);

			return;
		}
	}

	public void buildLayout() {
		final boolean styled = CustomHtmlEditorKit.useStyledDocuments;
		final Container contentPane = getContentPane();

		// The Y-axis box layout stacks the field row above the button row, in the order they are
		// added below.
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

		setBounds(100, 100, 400, 300);
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		final JPanel fieldRow = new JPanel();

		fieldRow.setLayout(new BoxLayout(fieldRow, BoxLayout.X_AXIS));
		fieldRow.add(new JLabel(TextInputDialog.strings[4], SwingConstants.LEFT));
		fieldRow.add(inputField);

		final JPanel buttonRow = new JPanel();
		final JButton okButton = new JButton(TextInputDialog.strings[3]);

		// actionPerformed compares these action commands, not the button labels, so the labels can
		// change without affecting which branch runs.
		okButton.setActionCommand(TextInputDialog.strings[1]);
		okButton.addActionListener(this);

		final JButton cancelButton = new JButton(TextInputDialog.strings[2]);

		cancelButton.setActionCommand(TextInputDialog.strings[0]);
		cancelButton.addActionListener(this);
		buttonRow.add(okButton);
		buttonRow.add(cancelButton);
		contentPane.add(fieldRow);
		contentPane.add(buttonRow);
		// Only when MainFrame2.flowFlag is set does the method end by setting useStyledDocuments
		// to the opposite of its value on entry.
		if (!MainFrame2.flowFlag) {
			return;
		}

		CustomHtmlEditorKit.useStyledDocuments = !styled;
	}
}
