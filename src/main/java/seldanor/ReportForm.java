/*
 * Window that collects a report about one logbook entry. Editable combo boxes, text fields and a
 * spinner sit at the top, the ValuesPanel in the middle, and a progress bar with send and cancel
 * buttons at the bottom. Send disables itself and starts a ReportWorker for the form, and the
 * static accessors give code outside the class its fields. uploadDone ends a send: it closes the
 * form on success, or logs and shows the error and re-enables sending. The UploadProgressListener
 * methods move the progress bar as the length and position are reported.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

// The report form: its fields and files are sent by ReportWorker.
class ReportForm extends JFrame implements UploadProgressListener {

	// where the report's files are written before they are sent
	static String outputDir = AppDirectories.directory;

	// the entry the report is about: its header and its track
	static class Model {
		final Object header;
		/**
		 * hasSamples is derived from this object when the form is built.
		 */
		final Object context;

		Model(Object header, Object context) {
			this.header = header;
			this.context = context;
		}

		Object getHeader() {
			return header;
		}

		Object getContext() {
			return context;
		}
	}

	// altitudes, option and table of values sent with the report
	static class ValuesPanel extends JPanel {
		/**
		 * Both spinners hold doubles from 0 to 100000 in steps of 100, starting at 0.
		 */
		final JSpinner firstSpinner = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 100000.0, 100.0));
		final JSpinner secondSpinner = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 100000.0, 100.0));
		final JCheckBox optionCheckBox = new JCheckBox();
		/**
		 * Eight rows by four columns, with default column headers.
		 */
		final JTable valueTable = new JTable(new DefaultTableModel(8, 4));

		ValuesPanel() {
			super(new BorderLayout());
			// Only the fourth column starts as empty strings; the other cells stay null.
			for (int row = 0; row < valueTable.getRowCount(); row++)
				valueTable.setValueAt("", row, 3);
			JPanel top = new JPanel(new GridLayout(1, 3));
			top.add(firstSpinner);
			top.add(secondSpinner);
			top.add(optionCheckBox);
			add(top, BorderLayout.NORTH);
			add(valueTable, BorderLayout.CENTER);
		}
	}

	String body = "";
	final Model model;
	final boolean hasSamples;
	final ValuesPanel panel = new ValuesPanel();
	final JComboBox<String> firstChoice = new JComboBox<>(), secondChoice = new JComboBox<>();
	final JComboBox<String> detailChoice = new JComboBox<>(), detailOption = new JComboBox<>();
	final JTextField mainText = new JTextField(), detail = new JTextField();
	final JSpinner detailSpin = new JSpinner();
	final JButton sendButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
	final JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
	final JProgressBar progressBar = new JProgressBar();
	/**
	 * The failure of the last upload, or null after a success.
	 */
	Exception error;

	ReportForm(Object header, Object context) {
		model = new Model(header, context);
		// True only for a SortContext with at least one wind sample; any other context, including
		// null, gives false.
		hasSamples = context instanceof SortContext && !((SortContext) context).getWindSamples().isEmpty();
		for (JComboBox<String> box : new JComboBox[] { firstChoice, secondChoice, detailChoice, detailOption }) {
			// setEditable comes first because an editable box accepts "" as its selection even
			// though its list is empty.
			box.setEditable(true);
			box.setSelectedItem("");
		}
		JPanel fields = new JPanel(new GridLayout(0, 1));
		fields.add(firstChoice);
		fields.add(secondChoice);
		fields.add(mainText);
		fields.add(detail);
		fields.add(detailChoice);
		fields.add(detailOption);
		fields.add(detailSpin);
		JPanel buttons = new JPanel();
		buttons.add(progressBar);
		buttons.add(sendButton);
		buttons.add(cancelButton);
		// onAction compares these commands, so they must match the strings there.
		sendButton.setActionCommand("send");
		cancelButton.setActionCommand("cancel");
		sendButton.addActionListener(new ActionRelayListener(this));
		cancelButton.addActionListener(new ActionRelayListener(this));
		// Enter presses send through the default button, and Ctrl+Enter runs CommandAction
		// anywhere in the window.
		getRootPane().setDefaultButton(sendButton);
		getRootPane().registerKeyboardAction(new CommandAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		// The close button does nothing by itself; only WindowCloseAdapter reacts to it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowCloseAdapter(this));
		getContentPane().add(fields, BorderLayout.NORTH);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	private void onAction(ActionEvent e) {
		if ("send".equals(e.getActionCommand())) {
			// Send stays disabled until onUploadDone re-enables it, so a second send cannot start
			// in between.
			sendButton.setEnabled(false);
			new ReportWorker(this).execute();
		} else if ("cancel".equals(e.getActionCommand())) {
			dispose();
		}
	}

	private void onUploadDone(Exception e) {
		error = e;
		sendButton.setEnabled(true);
		// The send button is re-enabled before this check, so it is enabled again whether the
		// upload succeeded or failed.
		if (e == null) {
			dispose();
			return;
		}
		AppLogger.getLogger().warning(e.toString());
		JOptionPane.showMessageDialog(this, e.toString(), getTitle(), JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public void onLength(long length) {
		// The total length sets the bar's maximum; onPosition then moves the bar within that
		// range.
		progressBar.setMaximum((int) length);
	}

	@Override
	public void onPosition(long position) {
		progressBar.setValue((int) position);
	}

	@Override
	public void onFinish() {
		// Fills the bar, whatever the last reported position was.
		progressBar.setValue(progressBar.getMaximum());
	}

	static JComboBox<String> firstChoiceBox(ReportForm f) { return f.firstChoice; }

	static JComboBox<String> secondChoiceBox(ReportForm f) { return f.secondChoice; }

	static JTextField mainTextField(ReportForm f) { return f.mainText; }

	static JTextField detailField(ReportForm f) { return f.detail; }

	static JComboBox<String> detailChoiceBox(ReportForm f) { return f.detailChoice; }

	static JComboBox<String> detailOptionBox(ReportForm f) { return f.detailOption; }

	static JSpinner detailSpinner(ReportForm f) { return f.detailSpin; }

	static JButton getSendButton(ReportForm f) { return f.sendButton; }

	static void handleAction(ReportForm f, ActionEvent e) { f.onAction(e); }

	// the second file has been attached: the next report waits for a new one
	static void afterAttachments(ReportForm f) { Utils.ready = false; }

	// the server has the report already: the form closes
	static void closeForm(ReportForm f, ActionEvent e) { f.dispose(); }

	/**
	 * The only way in from outside to end a send; e is null on success.
	 */
	static void uploadDone(ReportForm f, Exception e) { f.onUploadDone(e); }

	/**
	 * Closing the window disposes it at once, with no confirmation.
	 */
	static void onWindowClosing(ReportForm f, WindowEvent e) { f.dispose(); }
}
