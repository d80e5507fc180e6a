/*
 * Builds a modal dialog whose table is filled from BuildFlags' parallel static arrays, one row per
 * input label, and writes edited rows back into the same arrays by matching each row's type name.
 * The OK button, the Escape key and the close box are routed through small listener classes into
 * the static handlers here. OK stores the choices and disposes; Escape, Cancel and the close box
 * stop the log and dispose.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Shown after a read: one row for each record type the device reported
 * (BuildFlags.inputLabels), with the choices the step keeps for it
 * (dialogTitles, errorMessages, inputIndexes, inputFlags). OK stores the
 * rows' choices; Cancel stops the step.
 */
class OptionsDialog extends JDialog {
	private static AppLog log;
	private final EditableTableModel2 model;
	private final JTable table;
	private final JButton okButton = new JButton("OK");
	private final JButton cancelButton = new JButton("Cancel");
	private final JButton sortButton = new JButton("Sort");

	OptionsDialog(Frame owner, AppLog log, BuildFlags task) {
		super(owner, task.name, true);
		// The log is a static field, so the last dialog built sets it for every instance.
		OptionsDialog.log = log;
		String[] names = BuildFlags.inputLabels;
		Object[][] rows = new Object[names.length][];
		// All arrays are read at the same index, so each must be at least as long as inputLabels.
		for (int i = 0; i < names.length; i++)
			rows[i] = new Object[] { names[i], BuildFlags.dialogTitles[i], BuildFlags.errorMessages[i],
					BuildFlags.inputIndexes[i], BuildFlags.inputFlags[i] };
		model = new EditableTableModel2(this, rows, new Object[] { "Type", "Title", "Message", "Index", "Use" });
		table = new JTable(model);
		table.addKeyListener(new KeyPressHandler(this));
		okButton.addActionListener(new OptionsDialogActionDispatcher(this));
		cancelButton.addActionListener(new OptionsDialogActionDispatcher(this));
		sortButton.addActionListener(new SortActionForwarder(this));
		JPanel buttons = new JPanel();
		buttons.add(sortButton);
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowCloseListener3(this));
		addComponentListener(new ResizeListener4(this));
		pack();
		// Placed where Settings remembers for this owner; storeChoices saves the position back.
		setLocation(Settings.locationFor(owner, this));
	}

	/** Takes the rows' choices as they stand (the defaults without asking when hide) and closes. */
	void storeChoices(boolean hide) {
		// An open cell editor is committed first so that its pending value is stored as well.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		for (int row = 0; row < model.getRowCount(); row++) {
			// Rows are matched by type name, not by position, because Sort can reorder them; a
			// name missing from inputLabels gives -1, and the array write then throws.
			int i = indexOf((String) model.getValueAt(row, 0));
			BuildFlags.dialogTitles[i] = (String) model.getValueAt(row, 1);
			BuildFlags.errorMessages[i] = (String) model.getValueAt(row, 2);
			// The Index column has to hold an Integer. Use is parsed from its text, so anything
			// but "true" in any case becomes false.
			BuildFlags.inputIndexes[i] = (Integer) model.getValueAt(row, 3);
			BuildFlags.inputFlags[i] = Boolean.parseBoolean(String.valueOf(model.getValueAt(row, 4)));
		}
		Settings.saveLocation(this, getLocation());
		// With hide false the values and position are stored, and the dialog stays open.
		if (hide)
			dispose();
	}

	private static int indexOf(String name) {
		for (int i = 0; i < BuildFlags.inputLabels.length; i++)
			if (BuildFlags.inputLabels[i].equals(name))
				return i;
		return -1;
	}

	private void cancel() {
		// Stopping the shared log is what ends the step on cancel.
		log.stop();
		dispose();
	}

	static void handleButtonAction(OptionsDialog dialog, ActionEvent e) {
		// Any source other than the OK button, which here is Cancel, cancels.
		if (e.getSource() == dialog.okButton)
			dialog.storeChoices(true);
		else
			dialog.cancel();
	}

	/** Escape cancels, as the close box does. */
	static void handleKeyPressed(OptionsDialog dialog, KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			dialog.cancel();
	}

	/** Puts the rows in the order of their type names. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void insertSortedItem(OptionsDialog dialog, ActionEvent e) {
		// Sorts the model's row vectors in place by the text of the type column and then reports
		// the whole data as changed; storeChoices still finds each row by its name.
		Vector<Vector> rows = dialog.model.getDataVector();
		rows.sort((a, b) -> String.valueOf(a.get(0)).compareTo(String.valueOf(b.get(0))));
		dialog.model.fireTableDataChanged();
	}

	static void onResized(OptionsDialog dialog, ComponentEvent e) {
		dialog.validate();
	}

	static void windowClosingOn(OptionsDialog dialog, WindowEvent e) {
		dialog.cancel();
	}
}
