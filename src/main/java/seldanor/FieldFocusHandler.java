package seldanor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

/**
 * The kinds of file (extensions) that the program opens, e.g. when a file is dropped on the table:
 * a name typed in the field is added on Enter or when the field loses the focus, the list follows
 * what is typed, Delete removes the selected kinds; closing the window stores the list.
 */
class FieldFocusHandler extends JDialog {
	final JTextField field = new JTextField(12);
	final JTable table = new JTable();
	final JButton newButton = new JButton(new NewKindAction(this));
	private final DefaultTableModel model;

	FieldFocusHandler(Frame parent) {
		super(parent);
		setTitle("File kinds");
		model = new ColumnTypeTableModel(this, new Object[0][], new String[] { "Extension" });
		for (String kind : Settings.getExtensions())
			if (kind.length() > 0)
				model.addRow(new Object[] { kind });
		table.setModel(model);
		newButton.setText("New");
		field.addKeyListener(new KeyPressAdapter2(this));
		table.addKeyListener(new KeyPressAdapter2(this));
		field.addFocusListener(new FocusLostAdapter(this));
		field.getCaret().addChangeListener(new ChangeForwarder5(this));
		addComponentListener(new ResizeListener7(this));
		addWindowListener(new FieldFocusWindowCloseHandler(this));
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		JPanel top = new JPanel();
		top.add(field);
		top.add(newButton);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		setBounds(Settings.getFrameBounds(parent, this, new Dimension(260, 300)));
	}

	/** Puts the focus in the field with its text selected, ready for a new kind. */
	static void focus(FieldFocusHandler owner) {
		owner.field.requestFocusInWindow();
		owner.field.selectAll();
	}

	private int indexOf(String kind) {
		for (int row = 0; row < model.getRowCount(); row++)
			if (kind.equalsIgnoreCase((String) model.getValueAt(row, 0)))
				return row;
		return -1;
	}

	/** Adds the typed kind (without a leading dot, in lower case) unless the list has it. */
	private void addTyped() {
		String kind = field.getText().trim().toLowerCase();
		if (kind.startsWith("."))
			kind = kind.substring(1);
		if (kind.length() > 0 && indexOf(kind) < 0)
			model.addRow(new Object[] { kind });
		field.setText("");
	}

	static void handleFocusLost(FieldFocusHandler owner, FocusEvent e) {
		owner.addTyped();
	}

	static void invokeKeyPress(FieldFocusHandler owner, KeyEvent e) {
		if (e.getSource() == owner.field && e.getKeyCode() == KeyEvent.VK_ENTER) {
			owner.addTyped();
		} else if (e.getSource() == owner.table && e.getKeyCode() == KeyEvent.VK_DELETE) {
			int[] rows = owner.table.getSelectedRows();
			for (int i = rows.length - 1; i >= 0; i--)
				owner.model.removeRow(rows[i]);
		}
	}

	/** As the text changes, the first kind that starts with it is selected. */
	static void stateChanged(FieldFocusHandler owner, ChangeEvent e) {
		String text = owner.field.getText().trim().toLowerCase();
		owner.table.clearSelection();
		for (int row = 0; text.length() > 0 && row < owner.model.getRowCount(); row++)
			if (((String) owner.model.getValueAt(row, 0)).startsWith(text)) {
				owner.table.setRowSelectionInterval(row, row);
				break;
			}
	}

	static void resizedOn(FieldFocusHandler owner, ComponentEvent e) {
		Settings.setWindowOpen(owner, true);
	}

	/** Stores the list and closes. */
	static void onWindowClosing(FieldFocusHandler owner, WindowEvent e) {
		if (owner.table.isEditing())
			owner.table.getCellEditor().stopCellEditing();
		StringBuilder kinds = new StringBuilder();
		for (int row = 0; row < owner.model.getRowCount(); row++)
			kinds.append(row == 0 ? "" : ",").append(owner.model.getValueAt(row, 0));
		Settings.putValue("extensions", kinds.toString());
		Settings.setWindowOpen(owner, false);
		owner.dispose();
	}
}
