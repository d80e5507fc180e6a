/*
 * A replay dialog for the selected entry's profile. A spinner holds the replay time, and refresh
 * fills a five-by-four table with the time, value, slope and acceleration at that time and at the
 * two range ends. The entry comes from the last "entry" event the selection relay received. The
 * constructor seeds that relay once, and on closing the dialog stops the timer and removes both
 * ChangeNotifier listeners. The static handlers take the dialog as their first argument and act on
 * its fields. The preset and Custom radio buttons choose the start time that Play hands to the
 * timer.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.ToolTipManager;

/**
 * Replay of the selected jump: a timer steps the time through its profile, the table shows the
 * profile's figures at that time and at the ends of the range; a track's wind samples can be sorted.
 */
class ActionHandler3 extends JDialog {
	/**
	 * Indexed by table column: 0 is the label column, 1 to 3 are Now, Start and End.
	 */
	private static final String[] COLUMN_TIPS = { "", "Figures at the replay time", "Figures at the start of the range", "Figures at the end of the range" };
	/**
	 * Indexed by table row: row 0 holds the column labels, and rows 1 to 4 are the four figures
	 * refresh writes.
	 */
	private static final String[] ROW_TIPS = { "", "Time from exit (s)", "Value of the profile", "Slope of the profile", "Acceleration of the profile" };

	final JTable table = new JTable();
	/**
	 * The replay time starts at 0 and runs from 0 to 1e6 in steps of 0.1.
	 */
	final JSpinner timeControl = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 1.0e6, 0.1));
	final ProgressTimer timer = new ProgressTimer(this, 100);
	final JButton playButton = new JButton(new PlayAction(this));
	final JButton stopButton = new JButton("Stop");
	final JButton sortButton = new JButton("Sort winds");
	final JRadioButton firstPresetButton = new JRadioButton("Exit");
	final JRadioButton secondPresetButton = new JRadioButton("Range start");
	final JRadioButton thirdPresetButton = new JRadioButton("Range end");
	final JRadioButton customButton = new JRadioButton("Custom");
	/**
	 * The start time handed to the timer by update(true); it is editable only while Custom is
	 * selected.
	 */
	final JFormattedTextField valueField = new JFormattedTextField(0.0);
	private final JFormattedTextField rangeStart = new JFormattedTextField(0.0);
	private final JFormattedTextField rangeEnd = new JFormattedTextField(0.0);
	private final JFormattedTextField sortStart = new JFormattedTextField(0.0);
	private final JFormattedTextField sortEnd = new JFormattedTextField(0.0);
	private final JFormattedTextField sortStep = new JFormattedTextField(0.0);
	private final JFormattedTextField sortLimit = new JFormattedTextField(0.0);
	/**
	 * profile() reads this relay's last payload to find the current entry.
	 */
	private final EventPropertyRelay selectionListener = new EventPropertyRelay(this);
	private final ValueChangeHandler valueListener = new ValueChangeHandler(this);

	ActionHandler3(Frame parent) {
		super(parent);
		setTitle("Replay");
		playButton.setText("Play");
		// Row 0 and column 0 hold the labels themselves, because the header is removed below.
		table.setModel(new EditableTableModel(this, new Object[5][4], new String[] { "", "Now", "Start", "End" }));
		table.setDefaultRenderer(String.class, new StyledTableCellRenderer(table));
		table.setTableHeader(null);
		// The viewport is five rows high, so every row shows without scrolling.
		table.setPreferredScrollableViewportSize(new Dimension(450, 5 * table.getRowHeight()));
		// Index 0 of each label array is never used, because the loops start at 1 and leave the
		// corner cell empty.
		for (int c = 1; c < 4; c++)
			table.setValueAt(new String[] { "", "Now", "Start", "End" }[c], 0, c);
		for (int r = 1; r < 5; r++)
			table.setValueAt(new String[] { "", "Time", "Value", "Slope", "Acceleration" }[r], r, 0);
		table.addMouseMotionListener(new TooltipMouseMotionListener(this));
		ToolTipManager tips = ToolTipManager.sharedInstance();
		table.addMouseListener(new TooltipCursorListener(this, tips.getInitialDelay(), tips.getReshowDelay(), tips.getDismissDelay()));
		timeControl.addChangeListener(new StateChangeHandler2(this));
		sortButton.addActionListener(new DelegatingActionListener2(this));
		stopButton.addActionListener(new SecondaryActionForwarder(this));
		for (JFormattedTextField f : new JFormattedTextField[] { rangeStart, rangeEnd, sortStart, sortEnd, sortStep, sortLimit })
			f.addActionListener(new SettingsActionListener(this));
		// All four buttons share one group, so only one is ever selected. Custom gets its own
		// listener, which enables or disables the start field.
		ButtonGroup presets = new ButtonGroup();
		for (JRadioButton b : new JRadioButton[] { firstPresetButton, secondPresetButton, thirdPresetButton }) {
			presets.add(b);
			b.addItemListener(new ItemStateForwarder3(this));
		}
		presets.add(customButton);
		customButton.addItemListener(new ItemChangeListener2(this));
		valueField.setEnabled(false);
		valueField.addActionListener(new SettingsActionListener(this));
		addWindowListener(new WindowClosingForwarder(this));
		// F5 works anywhere in the dialog while it has focus.
		getRootPane().registerKeyboardAction(new RefreshAction3(this), KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		ChangeNotifier.getInstance().addListener("entry", selectionListener);
		ChangeNotifier.getInstance().addListener("time", valueListener);
		// A synthetic event for the first selected entry gives the dialog a profile before any
		// real selection change arrives.
		selectionListener.propertyChange(new PropertyChangeEvent(this, "entry", null, RowState.selectedEntries[0]));

		// Four columns with rows added as needed; the blank labels pad each control group out to a
		// full row of four.
		JPanel controls = new JPanel(new GridLayout(0, 4, 4, 4));
		controls.add(new JLabel("Time"));
		controls.add(timeControl);
		controls.add(playButton);
		controls.add(stopButton);
		controls.add(new JLabel("Range"));
		controls.add(rangeStart);
		controls.add(rangeEnd);
		controls.add(new JLabel());
		controls.add(firstPresetButton);
		controls.add(secondPresetButton);
		controls.add(thirdPresetButton);
		controls.add(customButton);
		controls.add(new JLabel("Start at"));
		controls.add(valueField);
		controls.add(new JLabel());
		controls.add(sortButton);
		controls.add(sortStart);
		controls.add(sortEnd);
		controls.add(sortStep);
		controls.add(sortLimit);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(controls, BorderLayout.SOUTH);
		pack();
		setLocation(Settings.locationFor(parent, this));
	}

	static String[] columnTips() {
		return COLUMN_TIPS;
	}

	static String[] rowTips() {
		return ROW_TIPS;
	}

	static JFormattedTextField rangeStartField(ActionHandler3 owner) {
		return owner.rangeStart;
	}

	static JFormattedTextField rangeEndField(ActionHandler3 owner) {
		return owner.rangeEnd;
	}

	static JFormattedTextField sortStartField(ActionHandler3 owner) {
		return owner.sortStart;
	}

	static JFormattedTextField sortEndField(ActionHandler3 owner) {
		return owner.sortEnd;
	}

	static JFormattedTextField sortStepField(ActionHandler3 owner) {
		return owner.sortStep;
	}

	static JFormattedTextField sortLimitField(ActionHandler3 owner) {
		return owner.sortLimit;
	}

	/** The entry that the last selection event carried. */
	private RecordSource profile() {
		// The payload is null before any event; otherwise it is read as a PropertyChangeEvent
		// whose new value is a FlightLog.
		Object event = selectionListener.delegate.getPayload();
		FlightLog entry = event == null ? null : (FlightLog) ((PropertyChangeEvent) event).getNewValue();
		return entry == null ? null : entry.getProfile();
	}

	/** Starts (true) or stops the replay. */
	void update(boolean play) {
		if (play) {
			// Play starts from the start field's time, not from the spinner's.
			timer.setElapsed(number(valueField));
			timer.start();
		} else
			timer.stop();
	}

	/**
	 * Sorting applies only to profiles that are SortContext, and it marks them modified. Every
	 * action, including one from the range and sort fields, ends with a refresh.
	 */
	static void onAction(ActionHandler3 owner, ActionEvent e) {
		if (e.getSource() == owner.sortButton) {
			RecordSource profile = owner.profile();
			if (profile instanceof SortContext) {
				((SortContext) profile).sortWindSamples();
				((SortContext) profile).setModified(true);
			}
		} else if (e.getSource() == owner.valueField)
			owner.timer.setElapsed(number(owner.valueField));
		owner.refresh();
	}

	static void onActionPerformed(ActionHandler3 owner, ActionEvent e) {
		owner.update(false);
	}

	/** A preset puts the replay at the exit or at an end of the range. */
	static void onItemStateChanged(ActionHandler3 owner, ItemEvent e) {
		// Each switch within the group also fires a DESELECTED event for the old button, and those
		// are ignored.
		if (e.getStateChange() != ItemEvent.SELECTED)
			return;
		// Exit, and any other source, gives 0.0; Range start and Range end read their fields, so a
		// non-numeric field gives 0.0.
		double time = e.getSource() == owner.secondPresetButton ? number(owner.rangeStart)
				: e.getSource() == owner.thirdPresetButton ? number(owner.rangeEnd) : 0.0;
		owner.valueField.setValue(time);
		owner.timer.setElapsed(time);
		owner.timeControl.setValue(time);
	}

	/** Only a custom start time is typed in. */
	static void handleItemChange(ActionHandler3 owner, ItemEvent e) {
		owner.valueField.setEnabled(owner.customButton.isSelected());
	}

	static void invokeStateChanged(ActionHandler3 owner, javax.swing.event.ChangeEvent e) {
		owner.refresh();
	}

	static void onWindowClosing(ActionHandler3 owner, WindowEvent e) {
		// The listeners are removed before dispose so the notifier no longer calls into a closed
		// dialog; the saved location is what the constructor reads back through
		// Settings.locationFor.
		owner.timer.stop();
		ChangeNotifier.getInstance().removeListener("entry", owner.selectionListener);
		ChangeNotifier.getInstance().removeListener("time", owner.valueListener);
		Settings.saveLocation(owner, owner.getLocation());
		owner.dispose();
	}

	/** Fills the table with the profile's figures at the replay time and at the ends of the range. */
	void refresh() {
		RecordSource profile = profile();
		// times[c] fills table column c+1. With a spinner at 2.5 and a range of 0 to 10, the
		// columns show 2.50, 0.00 and 10.00.
		double[] times = { ((Number) timeControl.getValue()).doubleValue(), number(rangeStart), number(rangeEnd) };
		for (int c = 0; c < 3; c++) {
			// A profile that is not a SplineProfile, or has no points, leaves the three figure
			// rows blank, though the time row is still written.
			int i = profile instanceof SplineProfile ? indexAt((SplineProfile) profile, times[c]) : -1;
			SplineProfile p = i < 0 ? null : (SplineProfile) profile;
			table.setValueAt(format(times[c]), 1, c + 1);
			table.setValueAt(p == null ? "" : format(p.getValue(i)), 2, c + 1);
			table.setValueAt(p == null ? "" : format(p.getSlope(i)), 3, c + 1);
			table.setValueAt(p == null ? "" : format(p.getAcceleration(i)), 4, c + 1);
		}
	}

	/** The last point of the profile at or before the time. */
	private static int indexAt(SplineProfile profile, double time) {
		// This is a linear scan that relies on ascending times. For times {0, 1, 2, 3}, a time of
		// 2.5 gives 2, a time past 3 gives 3, and a time before 0 still gives 0.
		double[] times = profile.getTimes();
		int n = profile.getPointCount();
		if (n == 0)
			return -1;
		int i = 0;
		while (i + 1 < n && times[i + 1] <= time)
			i++;
		return i;
	}

	private static double number(JFormattedTextField field) {
		// A null or non-numeric field value reads as 0.0.
		return field.getValue() instanceof Number ? ((Number) field.getValue()).doubleValue() : 0.0;
	}

	private static String format(double value) {
		// Two decimals in the default locale, so 2.5 becomes "2.50".
		return String.format("%.2f", value);
	}
}
