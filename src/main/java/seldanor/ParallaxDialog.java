/*
 * Shows a window for working out wind from a track: three pairs of altitude spinners on the right
 * and a table of altitude, direction and speed rows on the left. The constructor builds the
 * widgets and registers a property listener with ChangeNotifier. It then sizes the window and
 * loads the track's wind samples into the table. Spinner change handlers keep the six altitudes in
 * falling order and re-enable the calculate button through updateButtonState. recalculate picks a
 * track point for each altitude, turns each pair into a velocity, and writes the fitted wind into
 * the last two table rows. applyToModel copies the complete rows back into the track, and every
 * way of closing ends in closeDialog.
 */
package seldanor;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class ParallaxDialog extends JFrame {
    /**
     * Static, so each new dialog overwrites it, and every instance method reads the app, its track
     * view and its menu items through whichever dialog was built last.
     */
    private static SettingsPanel app;

    /**
     * Registered in the constructor and removed in closeDialog under the same key; removal needs
     * this same listener instance, so the field must not be replaced while the window is open.
     */
    private PropertyChangeListener propertyListener = new PropertyRefreshListener(this);
    private JPanel spinnerPanel;
    /**
     * Each spinner uses a SpinnerNumberModel built from int values, which is why the handlers and
     * recalculate can cast getValue() to Integer.
     */
    public JSpinner row1LowSpinner;
    public JSpinner row2LowSpinner;
    public JSpinner row3LowSpinner;
    JLabel row1Label;
    JLabel row2Label;
    JLabel row3Label;
    private JPanel buttonPanel;
    public JSpinner row1HighSpinner;
    public JSpinner row2HighSpinner;
    public JSpinner row3HighSpinner;
    JLabel row1UnitLabel;
    JLabel row2UnitLabel;
    JLabel row3UnitLabel;
    JLabel row2TitleLabel;
    JLabel row3TitleLabel;
    JLabel row1TitleLabel;
    private JButton applyButton;
    private JPanel tableContainer;
    private JButton calculateButton;
    private JButton cancelButton;
    private JButton okButton;

    /**
     * Its table is read and written by row and by columns 0, 1 and 2, holding altitude, direction
     * and speed; recalculate and applyToModel both assume the model has at least two rows.
     */
    private TablePanel tablePanel = new TablePanel();

    /**
     * initComponents must run first, because the preferred size, updateButtonState and fillTable
     * all read components it creates; pack after setBounds resizes the frame to its preferred size
     * and keeps the location from the saved bounds.
     */
    public ParallaxDialog(SettingsPanel app) {
    	ParallaxDialog.app = app;

        initComponents();
        // Uses the same key that closeDialog passes to removeListener, so the two must stay in
        // step.
        ChangeNotifier.getInstance().addListener(strings[14], propertyListener);

        setBounds(Settings.getFrameBounds(app, this, new Dimension(getPreferredSize().width, getPreferredSize().height)));

        pack();

        // Sets the calculate button's state for the spinner values loaded from Settings before the
        // user changes anything.
        updateButtonState();
        // fillTable reads the track again through app, so the argument passed here does not change
        // what is shown.
        fillTable(app.trackView.getTrack());

        // Escape closes without applying, just as Cancel and the window close box do.
        getRootPane().registerKeyboardAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                closeDialog(false);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        // F1 opens the action built from a stored string and leaves the dialog open.
        getRootPane().registerKeyboardAction(new FileOpenAction(strings[15]), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Sample i goes to table row i; rows past the end of the list are set to null, and
     * applyToModel skips those rows, while samples past the last table row are not shown. If the
     * list is null the loop does not run and the table keeps its old contents.
     */
    void fillTable(SortContext sc) {
    	List<ElevationSample> elevationSamples = app.trackView.getTrack().getWindSamples();
        // When the track has no samples but the view has a wind, one sample built from that wind
        // is added to the track's own list, so opening the dialog can change the track.
        if (elevationSamples != null && elevationSamples.size() == 0 && app.trackView.getWind() != null)
            elevationSamples.add(new ElevationSample(app.trackView.getWind()));
        // Finish a pending cell edit before the table is overwritten
        if (tablePanel.table.getSelectedRow() != -1 && tablePanel.table.getSelectedColumn() != -1
                && tablePanel.table.getCellEditor(tablePanel.table.getSelectedRow(), tablePanel.table.getSelectedColumn()) != null)
            tablePanel.table.getCellEditor(tablePanel.table.getSelectedRow(), tablePanel.table.getSelectedColumn()).stopCellEditing();
        // Clears the selection so no old highlighted cell stays selected over the new values.
        tablePanel.table.clearSelection();
        for (int row = 0; elevationSamples != null && row < tablePanel.table.getRowCount(); row++) {
        	if (row < elevationSamples.size()) {
        		tablePanel.table.getModel().setValueAt(elevationSamples.get(row).altitude, row, 0);
        		tablePanel.table.getModel().setValueAt(elevationSamples.get(row).direction, row, 1);
        		// Rounds the display speed to one decimal, for example 12.34 becomes 123.4, then
        		// 123, then 12.3, and the value is stored as a Double, which applyToModel expects.
        		tablePanel.table.getModel().setValueAt(Math.round(MathUtil.toDisplaySpeed(elevationSamples.get(row).speed) * 10) / 10.0, row, 2);
        	} else {
        		tablePanel.table.getModel().setValueAt(null, row, 0);
        		tablePanel.table.getModel().setValueAt(null, row, 1);
        		tablePanel.table.getModel().setValueAt(null, row, 2);
        	}
        }
    }

    /**
     * Filled once, when the class loads; indexes into it provide the title, labels, font name,
     * icon path, button texts that act as action commands, and the listener key.
     */
    private static final String[] strings;
    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        // Each string is restored character by character with the same rule, so every entry is
        // independent of the others.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                // The key repeats every five characters, chosen by the character's position modulo
                // 5; since XOR undoes itself, applying the same key sequence twice gives back the
                // input.
                switch (j % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 62;
                    break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            // Interning means equal strings from this table share one instance; the button check
            // still compares them with equals.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    /**
     * Creates every widget first and then configures and places each one with absolute
     * coordinates: the table panel at x 0 with width 240, the spinner panel at x 240 with width
     * 250, and a button strip below both at y 240.
     */
    private void initComponents() {
        tableContainer = new JPanel();
        spinnerPanel = new JPanel();
        row1TitleLabel = new JLabel();
        calculateButton = new JButton();
        row1LowSpinner = new JSpinner();
        row1HighSpinner = new JSpinner();
        row1Label = new JLabel();
        row1UnitLabel = new JLabel();
        row2TitleLabel = new JLabel();
        row2LowSpinner = new JSpinner();
        row2HighSpinner = new JSpinner();
        row2Label = new JLabel();
        row2UnitLabel = new JLabel();
        row3TitleLabel = new JLabel();
        row3LowSpinner = new JSpinner();
        row3HighSpinner = new JSpinner();
        row3Label = new JLabel();
        row3UnitLabel = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        applyButton = new JButton();
        cancelButton = new JButton();

        setTitle(strings[12]);
        setAlwaysOnTop(true);
        setIconImage(new ImageIcon(getClass().getResource(strings[10])).getImage());
        setName(getTitle());
        // Closing by the window frame goes through closeDialog(false), so it does the same cleanup
        // as Cancel without applying.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onWindowClosing(e);
            }
        });
        Container contentPane = getContentPane();
        contentPane.setLayout(new AbsoluteLayout());

        tableContainer.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(5, 5, 5, 5),
            BorderFactory.createTitledBorder(strings[9])));
        tableContainer.setLayout(new BorderLayout());
        tableContainer.add(tablePanel, strings[0]);
        contentPane.add(tableContainer, new AbsoluteConstraints (0, 0, 240, 235));

        spinnerPanel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(5, 5, 5, 5),
            BorderFactory.createTitledBorder(strings[11])));
        spinnerPanel.setLayout(new AbsoluteLayout());

        row1TitleLabel.setFont(new Font(strings[7], 0, 12));
        row1TitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        row1TitleLabel.setText(strings[4]);
        row1TitleLabel.setFocusable(false);
        spinnerPanel.add(row1TitleLabel, new AbsoluteConstraints (20, 20, 50, 20));

        calculateButton.setFont(new Font(strings[7], 0, 12));
        calculateButton.setText(strings[13]);
        calculateButton.setMargin(new Insets(2, 4, 2, 4));
        calculateButton.addActionListener(new ToggleActionRelay(this));
        // In AbsoluteConstraints a size of -1 means the component's preferred size, so only the
        // width is fixed here.
        spinnerPanel.add(calculateButton, new AbsoluteConstraints (150, 185, 70, -1));

        row1LowSpinner.setFont(new Font(strings[7], 0, 12));
        // The range is 0 to 99999 in steps of 1, and the default depends on the unit setting. The
        // defaults fall down the column (13000, 12000, 10000, 9000, 7000, 6000 when not metric),
        // so each low spinner starts above its high spinner, which is the order the handlers
        // enforce.
        row1LowSpinner.setModel(new SpinnerNumberModel(Settings.getLowAltitude(1, Settings.isMetric() ? 4000 : 13000), 0, 99999, 1));
        row1LowSpinner.addChangeListener(new ChangeForwarder2(this));
        spinnerPanel.add(row1LowSpinner, new AbsoluteConstraints (30, 45, 70, 22));

        row1HighSpinner.setFont(new Font(strings[7], 0, 12));
        row1HighSpinner.setModel(new SpinnerNumberModel(Settings.getHighAltitude(1, Settings.isMetric() ? 3500 : 12000), 0, 99999, 1));
        row1HighSpinner.addChangeListener(new ChangeHandler(this));
        spinnerPanel.add(row1HighSpinner, new AbsoluteConstraints (120, 45, 70, 22));

        row1Label.setFont(new Font(strings[7], 0, 12));
        row1Label.setHorizontalAlignment(SwingConstants.LEFT);
        row1Label.setText("");
        row1Label.setFocusable(false);
        spinnerPanel.add(row1Label, new AbsoluteConstraints (108, 45, 50, 20));

        row1UnitLabel.setFont(new Font(strings[7], 0, 12));
        row1UnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // The unit label is blank in metric mode and shows a stored string otherwise; rows 2 and 3
        // follow the same rule.
        row1UnitLabel.setText(Settings.isMetric() ? "" : strings[1]);
        row1UnitLabel.setFocusable(false);
        spinnerPanel.add(row1UnitLabel, new AbsoluteConstraints (200, 45, 50, 20));

        row2TitleLabel.setFont(new Font(strings[7], 0, 12));
        row2TitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        row2TitleLabel.setText(strings[3]);
        row2TitleLabel.setFocusable(false);
        spinnerPanel.add(row2TitleLabel, new AbsoluteConstraints (20, 70, 50, 20));

        row2LowSpinner.setFont(new Font(strings[7], 0, 12));
        row2LowSpinner.setModel(new SpinnerNumberModel(Settings.getLowAltitude(2, Settings.isMetric() ? 3000 : 10000), 0, 99999, 1));
        row2LowSpinner.addChangeListener(new ChangeForwarder3(this));
        spinnerPanel.add(row2LowSpinner, new AbsoluteConstraints (30, 95, 70, 22));

        row2HighSpinner.setFont(new Font(strings[7], 0, 12));
        row2HighSpinner.setModel(new SpinnerNumberModel(Settings.getHighAltitude(2, Settings.isMetric() ? 2500 : 9000), 0, 99999, 1));
        row2HighSpinner.addChangeListener(new ChangeForwarder4(this));
        spinnerPanel.add(row2HighSpinner, new AbsoluteConstraints (120, 95, 70, 22));

        row2Label.setFont(new Font(strings[7], 0, 12));
        row2Label.setHorizontalAlignment(SwingConstants.LEFT);
        row2Label.setText("");
        row2Label.setFocusable(false);
        spinnerPanel.add(row2Label, new AbsoluteConstraints (108, 95, 50, 20));

        row2UnitLabel.setFont(new Font(strings[7], 0, 12));
        row2UnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
        row2UnitLabel.setText(Settings.isMetric() ? "" : strings[1]);
        row2UnitLabel.setFocusable(false);
        spinnerPanel.add(row2UnitLabel, new AbsoluteConstraints (200, 95, 50, 20));

        row3TitleLabel.setFont(new Font(strings[7], 0, 12));
        row3TitleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        row3TitleLabel.setText(strings[2]);
        row3TitleLabel.setFocusable(false);
        spinnerPanel.add(row3TitleLabel, new AbsoluteConstraints (20, 120, 50, 20));

        row3LowSpinner.setFont(new Font(strings[7], 0, 12));
        row3LowSpinner.setModel(new SpinnerNumberModel(Settings.getLowAltitude(3, Settings.isMetric() ? 2000 : 7000), 0, 99999, 1));
        row3LowSpinner.addChangeListener(new StateHandler(this));
        spinnerPanel.add(row3LowSpinner, new AbsoluteConstraints (30, 145, 70, 22));

        row3HighSpinner.setFont(new Font(strings[7], 0, 12));
        row3HighSpinner.setModel(new SpinnerNumberModel(Settings.getHighAltitude(3, Settings.isMetric() ? 1500 : 6000), 0, 99999, 1));
        row3HighSpinner.addChangeListener(new StateRelayListener(this));
        spinnerPanel.add(row3HighSpinner, new AbsoluteConstraints (120, 145, 70, 22));

        row3Label.setFont(new Font(strings[7], 0, 12));
        row3Label.setHorizontalAlignment(SwingConstants.LEFT);
        row3Label.setText("");
        row3Label.setFocusable(false);
        spinnerPanel.add(row3Label, new AbsoluteConstraints (108, 145, 50, 20));

        row3UnitLabel.setFont(new Font(strings[7], 0, 12));
        row3UnitLabel.setHorizontalAlignment(SwingConstants.LEFT);
        row3UnitLabel.setText(Settings.isMetric() ? "" : strings[1]);
        row3UnitLabel.setFocusable(false);
        spinnerPanel.add(row3UnitLabel, new AbsoluteConstraints (200, 145, 50, 20));

        contentPane.add(spinnerPanel, new AbsoluteConstraints (240, 0, 250, 235));

        buttonPanel.setLayout(new AbsoluteLayout());

        okButton.setFont(new Font(strings[7], 0, 12));
        okButton.setText(strings[8]);
        okButton.setMargin(new Insets(2, 4, 2, 4));
        // Enter in the window triggers OK, which applies and then closes.
        getRootPane().setDefaultButton(okButton);
        // OK and Cancel share one handler. A JButton's action command defaults to its text, so the
        // handler tells them apart by comparing with the strings set as their texts.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOkCancelClicked(e);
            }
        });
        buttonPanel.add(okButton, new AbsoluteConstraints (15, 10, 60, -1));

        applyButton.setFont(new Font(strings[7], 0, 12));
        applyButton.setText(strings[6]);
        applyButton.setMargin(new Insets(2, 4, 2, 4));
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onApplyClicked(e);
            }
        });
        buttonPanel.add(applyButton, new AbsoluteConstraints (90, 10, 60, -1));

        cancelButton.setFont(new Font(strings[7], 0, 12));
        cancelButton.setMnemonic('C');
        cancelButton.setText(strings[5]);
        cancelButton.setMargin(new Insets(2, 4, 2, 4));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOkCancelClicked(e);
            }
        });
        buttonPanel.add(cancelButton, new AbsoluteConstraints (165, 10, 60, -1));

        contentPane.add(buttonPanel, new AbsoluteConstraints (120, 240, 240, 45));

        pack();
    }

    /**
     * Keeps row 2 high at or above row 3 low, and otherwise pulls row 3 high down to row 3 low.
     * Calling setValue on a spinner fires that spinner's own change listener when the value
     * changes, so one correction can cascade through the chain.
     */
    void adjustRow2High(ChangeEvent e) {
        if (((Integer)row2HighSpinner.getValue()).intValue() < ((Integer)row3LowSpinner.getValue()).intValue())
            row2HighSpinner.setValue(row3LowSpinner.getValue());
        else if (((Integer)row3HighSpinner.getValue()).intValue() > ((Integer)row3LowSpinner.getValue()).intValue())
            row3HighSpinner.setValue(row3LowSpinner.getValue());
        updateButtonState();
    }

    /**
     * Raises row 3 low to row 3 high when it drops below it, for example from 5000 to 6000 when
     * high is 6000; as the bottom of the chain it has no lower neighbour to push.
     */
    void adjustRow3Low(ChangeEvent e) {
        if (((Integer)row3LowSpinner.getValue()).intValue() < ((Integer)row3HighSpinner.getValue()).intValue())
            row3LowSpinner.setValue(row3HighSpinner.getValue());
        updateButtonState();
    }

    /**
     * If row 2 low falls below row 2 high, for example 9000 under 9500, it is raised to 9500;
     * otherwise row 3 low is pulled down when it rises above row 2 high.
     */
    void adjustRow2Low(ChangeEvent e) {
        if (((Integer)row2LowSpinner.getValue()).intValue() < ((Integer)row2HighSpinner.getValue()).intValue())
            row2LowSpinner.setValue(row2HighSpinner.getValue());
        else if (((Integer)row3LowSpinner.getValue()).intValue() > ((Integer)row2HighSpinner.getValue()).intValue())
            row3LowSpinner.setValue(row2HighSpinner.getValue());
        updateButtonState();
    }

    /**
     * Holds row 1 high at or above row 2 low, and otherwise caps row 2 high at row 2 low.
     */
    void adjustRow1HighToRow2Low(ChangeEvent e) {
        if (((Integer)row1HighSpinner.getValue()).intValue() < ((Integer)row2LowSpinner.getValue()).intValue())
            row1HighSpinner.setValue(row2LowSpinner.getValue());
        else if (((Integer)row2HighSpinner.getValue()).intValue() > ((Integer)row2LowSpinner.getValue()).intValue())
            row2HighSpinner.setValue(row2LowSpinner.getValue());
        updateButtonState();
    }

    /**
     * Holds row 1 low at or above row 1 high, and otherwise caps row 2 low at row 1 high, so the
     * spinners stay in falling order from row 1 low down to row 3 high.
     */
    void adjustRow1Low(ChangeEvent e) {
        if (((Integer)row1LowSpinner.getValue()).intValue() < ((Integer)row1HighSpinner.getValue()).intValue())
            row1LowSpinner.setValue(row1HighSpinner.getValue());
        else if (((Integer)row2LowSpinner.getValue()).intValue() > ((Integer)row1HighSpinner.getValue()).intValue())
            row2LowSpinner.setValue(row1HighSpinner.getValue());
        updateButtonState();
    }

    /**
     * As the top of the chain, this only pulls row 1 high down to row 1 low; it does not push any
     * lower row.
     */
    void clampRow1High(ChangeEvent e) {
        if (((Integer)row1HighSpinner.getValue()).intValue() > ((Integer)row1LowSpinner.getValue()).intValue())
            row1HighSpinner.setValue(row1LowSpinner.getValue());
        updateButtonState();
    }

    /**
     * Every spinner handler ends here, so the calculate button follows the latest values. The
     * first pair is checked with different flags from the other two, and the button is enabled
     * only when all three checks pass.
     */
    void updateButtonState() {
        boolean rowsSeparated = true;
        rowsSeparated &= app.isValidAltitudeRange(((Number)row1LowSpinner.getValue()).doubleValue(), ((Number)row1HighSpinner.getValue()).doubleValue(), true, true);
        rowsSeparated &= app.isValidAltitudeRange(((Number)row2LowSpinner.getValue()).doubleValue(), ((Number)row2HighSpinner.getValue()).doubleValue(), true, false);
        rowsSeparated &= app.isValidAltitudeRange(((Number)row3LowSpinner.getValue()).doubleValue(), ((Number)row3HighSpinner.getValue()).doubleValue(), true, false);
        calculateButton.setEnabled(rowsSeparated);
    }

    void onCalculateClicked(ActionEvent e) {
        recalculate();
    }

    private void onApplyClicked(ActionEvent e) {
        applyToModel();
    }

    /**
     * Any other action command is ignored, so the dialog stays open.
     */
    private void onOkCancelClicked(ActionEvent e) {
        if (e.getActionCommand().equals(strings[8]))
            closeDialog(true);
        else if (e.getActionCommand().equals(strings[5]))
            closeDialog(false);
    }

    private void onWindowClosing(WindowEvent e) {
        closeDialog(false);
    }

    /**
     * Saves the six spinner values to Settings before computing, so they are kept even if the
     * result is not applied. The loop needs at least two track points, because it always reads
     * points[k] and points[k + 1].
     */
    void recalculate() {
        ElementData[] points = app.trackView.getTrack().getPointArray();
        double[] rowAltitude = {
        		((Integer)row1LowSpinner.getValue()).intValue(),
        		((Integer)row1HighSpinner.getValue()).intValue(),
        		((Integer)row2LowSpinner.getValue()).intValue(),
        		((Integer)row2HighSpinner.getValue()).intValue(),
        		((Integer)row3LowSpinner.getValue()).intValue(),
        		((Integer)row3HighSpinner.getValue()).intValue()
        };
        double[] rowTime = new double[rowAltitude.length];

        ElementData[] rowPoint = new ElementData[rowAltitude.length];
        Wind wind = new Wind();

        Settings.setLowAltitude(1, ((Integer)row1LowSpinner.getValue()).intValue());
        Settings.setHighAltitude(1, ((Integer)row1HighSpinner.getValue()).intValue());
        Settings.setLowAltitude(2, ((Integer)row2LowSpinner.getValue()).intValue());
        Settings.setHighAltitude(2, ((Integer)row2HighSpinner.getValue()).intValue());
        Settings.setLowAltitude(3, ((Integer)row3LowSpinner.getValue()).intValue());
        Settings.setHighAltitude(3, ((Integer)row3HighSpinner.getValue()).intValue());

        // Each spinner value is converted in place, so the values written to the table later are
        // the converted ones.
        for (int i = 0; i < rowTime.length; i++) {
            // Convert height to feet or meter
            rowAltitude[i] = MathUtil.convertAltitude(Settings.isMetric(), rowAltitude[i]);

            // Skip samples with a negative time
            int k = 0;
            // The search assumes the points after those with negative time are ordered by falling
            // amount; k ends on the last point still above the altitude.
            while (k < points.length && points[k].time < 0)
                k++;

            // Move past the samples lying above the row altitude
            while (k < points.length && rowAltitude[i] < points[k].amount)
                k++;
            // Clamping keeps k and k + 1 inside the array: a target above every point uses the
            // first pair, and one below every point uses the last pair.
            k--;

            // Keep a pair of neighbouring samples inside the array
            if (k < 0)
                k = 0;
            else if (k >= points.length - 1)
                k = points.length - 2;

            // Interpolate across altitude
            double time = points[k].time + (points[k + 1].time - points[k].time) * ((rowAltitude[i] - points[k].amount) / (points[k + 1].amount - points[k].amount));

            // Pick the closer track point
            if ((time - points[k].time) <= (points[k + 1].time - time)) {
                // The interpolated time only decides which neighbour is nearer, and a tie goes to
                // points[k]. For example, times 10 and 20 at amounts 4000 and 3000 give 15 for
                // altitude 3500, which is a tie, so points[k] and its time 10 are kept.
                rowPoint[i] = points[k];
                rowTime[i] = points[k].time;
            } else {
                // Use the next point if closer
                rowPoint[i] = points[k + 1];
                rowTime[i] = points[k + 1].time;
            }
        }

        // Each pair gives a speed, distance over time difference, split by the sine and cosine of
        // an angle built from the bearing. Because 360π is a whole number of turns, these equal
        // minus the sine and the cosine of the bearing taken in radians. Equal times in a pair
        // divide by zero.
        double dEast1 = rowPoint[0].distanceTo(rowPoint[1]) / (rowTime[1] - rowTime[0]) * Math.sin(Math.PI * (360.0 - rowPoint[0].bearingTo(rowPoint[1]) / 180.0));
        double dNorth1 = rowPoint[0].distanceTo(rowPoint[1]) / (rowTime[1] - rowTime[0]) * Math.cos(Math.PI * (360.0 - rowPoint[0].bearingTo(rowPoint[1]) / 180.0));
        double dEast2 = rowPoint[2].distanceTo(rowPoint[3]) / (rowTime[3] - rowTime[2]) * Math.sin(Math.PI * (360.0 - rowPoint[2].bearingTo(rowPoint[3]) / 180.0));
        double dNorth2 = rowPoint[2].distanceTo(rowPoint[3]) / (rowTime[3] - rowTime[2]) * Math.cos(Math.PI * (360.0 - rowPoint[2].bearingTo(rowPoint[3]) / 180.0));
        double dEast3 = rowPoint[4].distanceTo(rowPoint[5]) / (rowTime[5] - rowTime[4]) * Math.sin(Math.PI * (360.0 - rowPoint[4].bearingTo(rowPoint[5]) / 180.0));
        double dNorth3 = rowPoint[4].distanceTo(rowPoint[5]) / (rowTime[5] - rowTime[4]) * Math.cos(Math.PI * (360.0 - rowPoint[4].bearingTo(rowPoint[5]) / 180.0));

        // The three velocities are treated as points in the east–north plane. m1 and m2 are the
        // slopes of the perpendicular bisectors of chords 1–2 and 1–3, m3 is the intercept of the
        // first bisector, and the wind is where the two bisectors meet, which is the centre of the
        // circle through the three points.
        double m1 = -1 * ((dEast2 - dEast1) / (dNorth2 - dNorth1));
        double m2 = -1 *( (dEast3 - dEast1) / (dNorth3 - dNorth1));
        double m3 = (dNorth1 + dNorth2) / 2 - m1 * (dEast1 + dEast2) / 2;
        double windEast = (m3 - ((dNorth1 + dNorth3) / 2 - m2 * (dEast1 + dEast3) / 2)) / (m2 - m1);
        double windNorth = m1 * windEast + m3;

        // The speed is the length of the centre vector converted to display units. For the
        // direction, east 5 and north 0 give 180 − 90 = 90, and east −5 gives 270, which the loops
        // below wrap to −90, so the result lies in (−180, 180].
        wind.speed = MathUtil.toDisplaySpeed(Math.sqrt(windEast * windEast + windNorth * windNorth));
        wind.direction = (int) Math.round(180 - (180) / Math.PI * Math.atan2(windEast, windNorth));
        while (wind.direction > 180)
        	wind.direction -= 360;
        while (wind.direction < -180)
        	wind.direction += 360;

        // Ends any cell edit first, so an open editor cannot write its value over the results
        // afterwards.
        if (tablePanel.table.getSelectedRow() != -1) {
            if (tablePanel.table.getSelectedColumn() != -1 && tablePanel.table.getCellEditor(tablePanel.table.getSelectedRow(), tablePanel.table.getSelectedColumn()) != null)
            	tablePanel.table.getCellEditor(tablePanel.table.getSelectedRow(), tablePanel.table.getSelectedColumn()).stopCellEditing();
        }

        tablePanel.table.clearSelection();

        // The second-to-last row gets the converted row 3 high altitude and the last row gets the
        // converted row 1 low altitude; both rows get the same direction and speed.
        tablePanel.table.getModel().setValueAt((int)Math.round(rowAltitude[5]), tablePanel.table.getRowCount() - 2, 0);
        tablePanel.table.getModel().setValueAt(wind.direction, tablePanel.table.getRowCount() - 2, 1);
        // A NaN speed is stored as 0. Mixing the int 0 with a double promotes the result, so a
        // Double is stored either way, matching the cast in applyToModel.
        tablePanel.table.getModel().setValueAt(Double.isNaN(wind.speed) ? 0 : wind.speed, tablePanel.table.getRowCount() - 2, 2);

        tablePanel.table.getModel().setValueAt((int)Math.round(rowAltitude[0]), tablePanel.table.getRowCount() - 1, 0);
        tablePanel.table.getModel().setValueAt(wind.direction, tablePanel.table.getRowCount() - 1, 1);
        tablePanel.table.getModel().setValueAt(Double.isNaN(wind.speed) ? 0 : wind.speed, tablePanel.table.getRowCount() - 1, 2);
    }

    /**
     * Replaces every wind sample in the track with the table rows whose three cells are all
     * filled. The casts need Integer altitude and direction and Double speed, and the speed is
     * converted back from display units.
     */
    void applyToModel() {

        app.trackView.getTrack().clearWindSamples();
        for (int row = 0; row < tablePanel.table.getRowCount(); row++) {
            if (tablePanel.table.getModel().getValueAt(row, 0) == null) continue;
            if (tablePanel.table.getModel().getValueAt(row, 1) == null) continue;
            if (tablePanel.table.getModel().getValueAt(row, 2) == null) continue;
            app.trackView.getTrack().addWindSample(
                ((Integer)tablePanel.table.getModel().getValueAt(row, 0)).intValue(),
                ((Integer)tablePanel.table.getModel().getValueAt(row, 1)).intValue(),
                MathUtil.fromDisplaySpeed(((Double)tablePanel.table.getModel().getValueAt(row, 2)).doubleValue() ));
        }

        // Sorting after the rows are added means the table's row order does not matter.
        app.trackView.getTrack().sortWindSamples();
        app.windMenuItem.setSelected(true);
        app.trackView.getTrack().setModified(true);
        app.trackView.getTrack().setWindEnabled(true);
        app.refresh();
        ServiceLocator.getInstance().update();
    }

    /**
     * OK, Cancel, Escape and the window close box all end here; applying happens before the
     * listener is removed and the window is disposed, and only when requested.
     */
    void closeDialog(boolean apply) {
        if (apply)
            applyToModel();

        app.windCalculatorItem.setSelected(false);
        ChangeNotifier.getInstance().removeListener(strings[14], propertyListener);
        app.onWindCalculatorClosed();
        Settings.setWindowOpen(this, false);

        dispose();
    }
}
