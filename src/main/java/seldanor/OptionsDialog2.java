/*
 * Shows every key of the Settings preference node in a modal dialog with two key/value tables:
 * keys starting with "location.", "bounds." or "open." go to the Windows tab and all others go to
 * the Settings tab. load fills both tables once, in the constructor. The static handlers
 * insertFor, tableTabFor and tableEnterFor take the dialog and the event as arguments. A value
 * reaches the node only through store, which runs for the selected row on Enter or for every row
 * of both tables on OK. Cancel only saves the dialog's location before disposing it.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The program's stored settings to look at and change: general settings and window placements,
 * each a key and its value; a new key is added, Enter stores a value, OK stores them all; the
 * whole store can be exported to an XML file.
 */
class OptionsDialog2 extends JDialog {
	/**
	 * Both tables share these headers. store reads column 0 as the key and column 1 as the value,
	 * so this order matters.
	 */
	private static final String[] COLUMNS = { "Key", "Value" };

	final JTable settingsTable = new JTable();
	final JTable windowTable = new JTable();
	final JTabbedPane tabs = new JTabbedPane();
	final JTextField keyField = new JTextField(16);
	final JButton insertButton = new JButton("Add");
	final JButton exportButton = new JButton("Export...");
	final JButton okButton = new JButton("OK");
	final JButton cancelButton = new JButton("Cancel");
	/**
	 * When this is non-null, export writes straight to this file and shows no chooser.
	 */
	File exportFile;

	OptionsDialog2(Frame parent) {
		super(parent);
		setTitle("Options");
		setModal(true);
		// Both models start empty. They must be set before load, which adds rows to them.
		settingsTable.setModel(new TypedTableModel(this, new Object[0][], COLUMNS));
		windowTable.setModel(new EditableTableModel3(this, new Object[0][], COLUMNS));
		load();
		settingsTable.addKeyListener(new KeyForwarder(this));
		settingsTable.addKeyListener(new KeyListener2(this));
		windowTable.addKeyListener(new KeyHandler(this));
		windowTable.addKeyListener(new KeyListener2(this));
		keyField.addKeyListener(new KeyPressAdapter(this));
		keyField.addActionListener(new KeyFieldActionListener(this));
		insertButton.addActionListener(new ActionDelegate3(this));
		exportButton.addActionListener(new ExportActionListener(this));
		okButton.addActionListener(new DialogActionListener(this));
		cancelButton.addActionListener(new DialogActionListener(this));
		addWindowListener(new CloseAdapter2(this));
		// The frame's close button does nothing by itself; only the window listener added above
		// reacts to it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		tabs.addTab("Settings", new JScrollPane(settingsTable));
		tabs.addTab("Windows", new JScrollPane(windowTable));
		JPanel add = new JPanel();
		add.add(keyField);
		add.add(insertButton);
		JPanel buttons = new JPanel();
		buttons.add(exportButton);
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(add, BorderLayout.NORTH);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		// The placement is computed after pack, so the dialog's final size is known.
		setLocation(Settings.locationFor(parent, this));
	}

	/**
	 * Decides the tab for a key both when loading and when adding one, so a key always lands in
	 * the same table; for example "bounds.main" goes to Windows and "units" to Settings.
	 */
	private static boolean isWindowKey(String key) {
		return key.startsWith("location.") || key.startsWith("bounds.") || key.startsWith("open.");
	}

	private void load() {
		try {
			Preferences node = Settings.node();
			// If keys() fails, no row is added at all and the failure is only logged.
			for (String key : node.keys())
				((DefaultTableModel) (isWindowKey(key) ? windowTable : settingsTable).getModel())
						.addRow(new Object[] { key, node.get(key, "") });
		} catch (BackingStoreException e) {
			AppLogger.getLogger().warning(e.toString());
		}
	}

	private static void store(JTable table, int row) {
		// A cell that was never filled (null) is stored as an empty string. The key cell is cast
		// to String, so column 0 must hold strings.
		Object value = table.getValueAt(row, 1);
		Settings.node().put((String) table.getValueAt(row, 0), value == null ? "" : value.toString());
	}

	private static void stopEditing(JTable table) {
		// Ends an edit in progress so the typed text is in the model before it is read; otherwise
		// the old value would be stored.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
	}

	/** Adds the key typed in the key field, or exports the store. */
	static void insertFor(OptionsDialog2 dialog, ActionEvent e) {
		// The export button shares this handler; its event only exports, and no row is added.
		if (e.getSource() == dialog.exportButton) {
			dialog.export();
			return;
		}
		String key = dialog.keyField.getText().trim();
		// A blank or whitespace-only key adds nothing. A key already listed gets a second row.
		if (key.length() == 0)
			return;
		JTable table = isWindowKey(key) ? dialog.windowTable : dialog.settingsTable;
		((DefaultTableModel) table.getModel()).addRow(new Object[] { key, Settings.node().get(key, "") });
		// Index 1 is the Windows tab and index 0 the Settings tab, in the order the constructor
		// adds them.
		dialog.tabs.setSelectedIndex(table == dialog.windowTable ? 1 : 0);
		int row = table.getRowCount() - 1;
		// Selects the value cell of the new last row and starts editing it, so the user can type
		// the value at once.
		table.changeSelection(row, 1, false, false);
		dialog.keyField.setText("");
		table.requestFocusInWindow();
		table.editCellAt(row, 1);
	}

	private void export() {
		File file = exportFile;
		if (file == null) {
			JFileChooser chooser = new JFileChooser();
			// Cancelling the chooser exports nothing.
			if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
				return;
			file = chooser.getSelectedFile();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			// Writes the node as an XML preferences document. Any failure, including a file that
			// cannot be opened, is shown in an error dialog.
			Settings.node().exportNode(out);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Tab from the key field goes to the table; Tab on a table's last cell leaves the table. */
	static void tableTabFor(OptionsDialog2 dialog, KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_TAB)
			return;
		// Tab in the key field always moves to the Settings table, whichever tab is showing.
		if (e.getSource() == dialog.keyField) {
			dialog.settingsTable.requestFocusInWindow();
			e.consume();
			return;
		}
		JTable table = (JTable) e.getSource();
		// Tab leaves the table only from the last column of the last row; for example, with 3 rows
		// it leaves from row 2, column 1. Anywhere else the event is not consumed, and the table
		// handles Tab itself.
		if (table.getSelectedRow() == table.getRowCount() - 1 && table.getSelectedColumn() == table.getColumnCount() - 1) {
			stopEditing(table);
			table.transferFocus();
			e.consume();
		}
	}

	/** Enter stores the value of the selected row. */
	static void tableEnterFor(OptionsDialog2 dialog, KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_ENTER)
			return;
		JTable table = (JTable) e.getSource();
		stopEditing(table);
		// With no selected row nothing is stored, but the Enter is still consumed, which keeps the
		// table's own Enter binding from moving the selection.
		if (table.getSelectedRow() >= 0)
			store(table, table.getSelectedRow());
		e.consume();
	}

	void buttonPressed(ActionEvent e) {
		// Only OK writes values, and it stores every row of both tables, changed or not.
		if (e.getSource() == okButton)
			for (JTable table : new JTable[] { settingsTable, windowTable }) {
				stopEditing(table);
				for (int row = 0; row < table.getRowCount(); row++)
					store(table, row);
			}
		closing(null);
	}

	void closing(WindowEvent e) {
		// The location is saved before dispose on every close that passes through here.
		Settings.saveLocation(this, getLocation());
		dispose();
	}
}
