/*
 * A modal settings dialog that shows one of two charts from a ChartSource, lets the user pick
 * primary and secondary series from two combo boxes, toggle a pie animation and a remember flag,
 * and writes those choices back to Settings when it closes. The constructor builds the widgets in
 * initComponents, reloads the data source, sizes and centres the dialog, and then places a lazily
 * created ChartPanel into the chart area according to the edition that Settings reports. Handlers
 * push each change into the shared ChartSource, and the static handle methods give other classes
 * access to those private handlers. Closing stores the selections, stops any animator, disposes
 * the dialog and asks MainFrame2's instance to update.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PiePlot;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

class SettingsDialog extends JDialog {

    /**
     * Table of texts filled once by the static initializer and read by fixed index: window title,
     * labels, font name, layout constraint keys, an icon resource path, edition names and special
     * combo entries.
     */
    private static final String[] lookupStrings;
    /**
     * Created with the dialog and shared by every handler; both chart panels wrap charts that it
     * returns.
     */
    private ChartSource dataSource = new ChartSource();
    /**
     * Null until getMainChart first runs, then reused for the life of the dialog.
     */
    private ChartPanel mainChart;
    /**
     * Null until getSecondChart first runs, then reused for the life of the dialog.
     */
    private ChartPanel secondChart;
    /**
     * Assigned only when getSecondChart builds the second panel, so it stays null while only the
     * main chart has been shown; saveAndClose checks for null before stopping it.
     */
    private PieRotationTimer pieAnimator;
    private JRadioButton mainChartButton;
    private JComboBox primaryCombo;
    private JLabel comboLabel;
    private JPanel chartArea;
    private ButtonGroup radioGroup;
    private JLabel titleLabel;
    private JPanel settingsPanel;
    private JPanel separator;
    private JPanel mainPanel;
    private JRadioButton secondChartButton;
    private JCheckBox animateCheckBox;
    private Settings settings;
    private JCheckBox rememberCheckBox;
    private JToolBar toolBar;
    private JPanel toolPanel;
    private JComboBox secondaryCombo;
    private JLabel secondaryLabel;

    static {
        // Holds 22 entries, matching the indices 0 to 21 used in the rest of the class.
        String[] rawStrings = new String[22];
        // Each entry is decoded with a repeating five-value XOR key
        for (int index = 0; index < rawStrings.length; index++) {
            char[] chars = "".toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                // The key depends only on pos % 5, so it repeats every five characters; for
                // example pos 7 gives 7 % 5 = 2 and so key 122.
                switch (pos % 5) {
                    case 0:
                        key = 9;
                        break;
                    case 1:
                        key = 70;
                        break;
                    case 2:
                        key = 122;
                        break;
                    case 3:
                        key = 22;
                        break;
                    default:
                        key = 25;
                        break;
                }
                chars[pos] = ((char) (chars[pos] ^ key));
            }
            // Interning makes identical results share one instance, but every comparison in this
            // class still uses equals or equalsIgnoreCase.
            rawStrings[index] = new String(chars).intern();
        }
        lookupStrings = rawStrings;
    }

    /**
     * Order matters here: initComponents must create chartArea and the other widgets before
     * anything is added or packed, and pack runs before a chart is inserted, so chartArea's fixed
     * 400x300 preferred size sets the dialog size.
     */
    SettingsDialog(Frame parent) {
        super(parent);
        initComponents();
        this.add(new OwnerComponent2(this), SettingsDialog.lookupStrings[5]);
        this.add(new ComponentHolder(this), SettingsDialog.lookupStrings[7]);
        this.dataSource.reload();
        this.pack();
        this.setLocation(Settings.centeredLocation(parent, this));
        // Edition entries 15 or 6 show the main chart and entry 2 shows the second chart; for any
        // other edition nothing is added here, even though initComponents selects the second radio
        // button in that case.
        if (Settings.getEdition().equalsIgnoreCase(SettingsDialog.lookupStrings[15])
                || Settings.getEdition().equalsIgnoreCase(SettingsDialog.lookupStrings[6])) {
            this.chartArea.add(this.getMainChart(), SettingsDialog.lookupStrings[12]);
        } else if (Settings.getEdition().equalsIgnoreCase(SettingsDialog.lookupStrings[2])) {
            this.chartArea.add(this.getSecondChart(), SettingsDialog.lookupStrings[12]);
        }
        // WHEN_IN_FOCUSED_WINDOW makes Escape and F1 work whichever child component has focus;
        // Escape goes to OwnerAction for this dialog and F1 goes to FileOpenAction with entry 20.
        this.getRootPane().registerKeyboardAction(new OwnerAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        this.getRootPane().registerKeyboardAction(new FileOpenAction(SettingsDialog.lookupStrings[20]), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Builds the panel once, with JFreeChart flags for no properties menu, save and print entries,
     * no zoom and tooltips on, and then returns the cached panel. The shared ToolTipManager delays
     * are read when the panel is built and passed to the listener, so later changes to those
     * delays do not reach it.
     */
    ChartPanel getMainChart() {
        if (this.mainChart == null) {
            this.mainChart = new ChartPanel(this.dataSource.getMainChart(), false, true, true, false, true);
            this.mainChart.setMouseZoomable(false);
            this.mainChart.setMouseWheelEnabled(false);
            this.mainChart.setOpaque(false);
            int initialDelay = ToolTipManager.sharedInstance().getInitialDelay();
            int reshowDelay = ToolTipManager.sharedInstance().getReshowDelay();
            int dismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
            this.mainChart.addMouseListener(new TooltipCursorListener2(this, initialDelay, reshowDelay, dismissDelay));
        }
        return this.mainChart;
    }

    /**
     * Mirrors getMainChart, but leaves the mouse wheel setting at its default and also creates the
     * PieRotationTimer. The cast requires the second chart's plot to be a PiePlot, otherwise a
     * ClassCastException is thrown; because the panel is cached, the timer is created only once.
     */
    ChartPanel getSecondChart() {
        if (this.secondChart != null) {
            return this.secondChart;
        }
        this.secondChart = new ChartPanel(this.dataSource.getSecondChart(), false, true, true, false, true);
        this.secondChart.setMouseZoomable(false);
        this.secondChart.setOpaque(false);
        int initialDelay = ToolTipManager.sharedInstance().getInitialDelay();
        int reshowDelay = ToolTipManager.sharedInstance().getReshowDelay();
        int dismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
        this.secondChart.addMouseListener(new TooltipCursorListener2(this, initialDelay, reshowDelay, dismissDelay));
        this.pieAnimator = new PieRotationTimer((PiePlot) this.dataSource.getSecondChart().getPlot());
        return this.secondChart;
    }

    /**
     * Builds every widget and reads the initial selections from Settings. The settings column uses
     * absolute positions inside a vertical toolbar 125 pixels wide, and the primary combo is
     * filled before the secondary one because the secondary list removes the primary's current
     * item.
     */
    private void initComponents() {
        this.mainPanel = new JPanel();
        this.radioGroup = new ButtonGroup();
        this.settings = Settings.getInstance();
        this.toolBar = new JToolBar();
        this.toolPanel = new JPanel();
        this.settingsPanel = new JPanel();
        this.titleLabel = new JLabel();
        this.mainChartButton = new JRadioButton();
        this.secondChartButton = new JRadioButton();
        this.animateCheckBox = new JCheckBox();
        this.separator = new JPanel();
        this.comboLabel = new JLabel();
        this.primaryCombo = new JComboBox();
        this.secondaryLabel = new JLabel();
        this.secondaryCombo = new JComboBox();
        this.rememberCheckBox = new JCheckBox();
        this.chartArea = new JPanel();
        this.mainPanel.setLayout(new BorderLayout());
        this.setTitle(SettingsDialog.lookupStrings[11]);
        this.setIconImage(new ImageIcon(this.getClass().getResource(SettingsDialog.lookupStrings[17])).getImage());
        // As a modal dialog, showing it blocks input to the owner frame until saveAndClose
        // disposes it.
        this.setModal(true);
        this.setName(this.getTitle());
        this.addWindowListener(new SettingsDialogCloseHandler(this));
        this.toolBar.setOrientation(SwingConstants.VERTICAL);
        this.toolBar.setMinimumSize(new Dimension(125, 250));
        this.toolBar.setPreferredSize(new Dimension(125, 250));
        this.mainPanel.add(new OwnerComponent(this), SettingsDialog.lookupStrings[5]);
        this.mainPanel.add(new ComponentHost(this), SettingsDialog.lookupStrings[7]);
        this.toolPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")));
        this.toolPanel.setOpaque(false);
        this.toolPanel.setLayout(new BorderLayout(5, 5));
        this.settingsPanel.setOpaque(false);
        this.settingsPanel.setLayout(new AbsoluteLayout());
        this.titleLabel.setFont(new Font(SettingsDialog.lookupStrings[8], 0, 12));
        this.titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.titleLabel.setText(SettingsDialog.lookupStrings[1]);
        // In AbsoluteConstraints a width or height of -1 means the component's preferred size is
        // used.
        this.settingsPanel.add(this.titleLabel, new AbsoluteConstraints(5, 5, -1, -1));
        this.radioGroup.add(this.mainChartButton);
        this.mainChartButton.setFont(new Font(SettingsDialog.lookupStrings[8], 0, 12));
        // This condition and the one for secondChartButton are exact negations, so exactly one
        // radio button starts selected; radioGroup keeps them exclusive after that.
        this.mainChartButton.setSelected(Settings.getEdition().equalsIgnoreCase(SettingsDialog.lookupStrings[15])
                || Settings.getEdition().equalsIgnoreCase(SettingsDialog.lookupStrings[6]));
        this.mainChartButton.setText(SettingsDialog.lookupStrings[3]);
        this.mainChartButton.setOpaque(false);
        this.mainChartButton.addItemListener(new ItemChangeHandler(this));
        this.settingsPanel.add(this.mainChartButton, new AbsoluteConstraints(5, 20, 70, -1));
        this.radioGroup.add(this.secondChartButton);
        this.secondChartButton.setFont(new Font(SettingsDialog.lookupStrings[8], 0, 12));
        this.secondChartButton.setSelected(!(Settings.getEdition().equalsIgnoreCase(SettingsDialog.lookupStrings[15])
                || Settings.getEdition().equalsIgnoreCase(SettingsDialog.lookupStrings[6])));
        this.secondChartButton.setText(SettingsDialog.lookupStrings[0]);
        this.secondChartButton.setOpaque(false);
        this.secondChartButton.addItemListener(new ItemChangeHandler(this));
        this.settingsPanel.add(this.secondChartButton, new AbsoluteConstraints(5, 40, 70, -1));
        this.animateCheckBox.setFont(new Font(SettingsDialog.lookupStrings[8], 0, 11));
        this.animateCheckBox.setText(SettingsDialog.lookupStrings[13]);
        this.animateCheckBox.setBorder(null);
        this.animateCheckBox.setBorderPainted(true);
        // Only edition entry 2 enables animation, which matches the edition for which the
        // constructor shows the second (pie) chart.
        this.animateCheckBox.setEnabled(Settings.getEdition().equalsIgnoreCase(SettingsDialog.lookupStrings[2]));
        this.animateCheckBox.setOpaque(false);
        this.animateCheckBox.addItemListener(new ItemChangeHandler3(this));
        this.settingsPanel.add(this.animateCheckBox, new AbsoluteConstraints(12, 60, 70, 20));
        this.separator.setBorder(BorderFactory.createEtchedBorder());
        this.settingsPanel.add(this.separator, new AbsoluteConstraints(0, 90, 95, 2));
        this.comboLabel.setFont(new Font(SettingsDialog.lookupStrings[8], 0, 12));
        this.comboLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.comboLabel.setText(SettingsDialog.lookupStrings[14]);
        this.settingsPanel.add(this.comboLabel, new AbsoluteConstraints(0, 100, -1, -1));
        this.primaryCombo.setFont(new Font(SettingsDialog.lookupStrings[8], 0, 12));
        this.primaryCombo.setModel(new DefaultComboBoxModel(Settings.getChartNames()));
        this.primaryCombo.setSelectedItem(Settings.getPrimaryChoice());
        // Entry 16 is left out of the primary list but kept in the secondary list, where
        // onPrimaryChanged and onChartSourceChanged select it as a fallback.
        this.primaryCombo.removeItem(SettingsDialog.lookupStrings[16]);
        this.primaryCombo.addActionListener(new ActionForwarder4(this));
        this.settingsPanel.add(this.primaryCombo, new AbsoluteConstraints(0, 120, -1, -1));
        this.secondaryLabel.setFont(new Font(SettingsDialog.lookupStrings[8], 0, 12));
        this.secondaryLabel.setText(SettingsDialog.lookupStrings[9]);
        this.settingsPanel.add(this.secondaryLabel, new AbsoluteConstraints(0, 150, -1, -1));
        this.secondaryCombo.setFont(new Font(SettingsDialog.lookupStrings[8], 0, 12));
        this.secondaryCombo.setModel(new DefaultComboBoxModel(Settings.getSecondaryNames()));
        this.secondaryCombo.setSelectedItem(Settings.getSecondaryChoice());
        // The secondary choice cannot be edited for edition entry 2, the same condition that shows
        // the second chart at startup.
        this.secondaryCombo.setEnabled(!Settings.getEdition().equalsIgnoreCase(SettingsDialog.lookupStrings[2]));
        // Removing the current primary choice keeps the same series from being chosen in both
        // combos.
        this.secondaryCombo.removeItem(this.primaryCombo.getSelectedItem());
        this.secondaryCombo.addActionListener(new ActionForwarder5(this));
        this.settingsPanel.add(this.secondaryCombo, new AbsoluteConstraints(0, 170, -1, -1));
        this.rememberCheckBox.setFont(new Font(SettingsDialog.lookupStrings[8], 0, 12));
        this.rememberCheckBox.setSelected(Settings.isRemembered());
        this.rememberCheckBox.setText(SettingsDialog.lookupStrings[4]);
        // Only edition entry 15 enables the remember option at startup; onChartSourceChanged later
        // ties it to the main-chart button instead.
        this.rememberCheckBox.setEnabled(Settings.getEdition().equalsIgnoreCase(SettingsDialog.lookupStrings[15]));
        this.rememberCheckBox.setOpaque(false);
        // The lambda goes through the static forwarder to reach the private handler.
        this.rememberCheckBox.addActionListener(event -> SettingsDialog.handleRememberChange(this, event));
        this.settingsPanel.add(this.rememberCheckBox, new AbsoluteConstraints(0, 200, 90, -1));
        this.toolPanel.add(this.settingsPanel, SettingsDialog.lookupStrings[12]);
        this.toolBar.add(this.toolPanel);
        this.getContentPane().add(this.toolBar, SettingsDialog.lookupStrings[10]);
        this.chartArea.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")));
        this.chartArea.setMinimumSize(new Dimension(400, 300));
        this.chartArea.setOpaque(false);
        this.chartArea.setPreferredSize(new Dimension(400, 300));
        this.chartArea.setLayout(new BorderLayout());
        // Chart panels are added later into chartArea under the same constraint key, entry 12.
        this.getContentPane().add(this.chartArea, SettingsDialog.lookupStrings[12]);
    }

    /**
     * Copies the checkbox state into the data source and reloads it so the chart reflects the new
     * flag.
     */
    private void onRememberChanged(ActionEvent event) {
        this.dataSource.setRemembered(this.rememberCheckBox.isSelected());
        this.dataSource.reload();
    }

    private void onSecondaryChanged(ActionEvent event) {
        this.dataSource.selectSecondary(((String) this.secondaryCombo.getSelectedItem()));
        this.dataSource.reload();
    }

    /**
     * Rebuilds the secondary list from the full set of names minus the new primary, then restores
     * the previous secondary choice when it differs from the new primary. Example: if the
     * secondary was B and the primary changes to B, the secondary falls back to entry 16. Unlike
     * the other handlers, this method calls no reload.
     */
    private void onPrimaryChanged(ActionEvent event) {
        this.dataSource.selectPrimary(((String) this.primaryCombo.getSelectedItem()));
        String selectedSecondary = ((String) this.secondaryCombo.getSelectedItem());
        DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel(Settings.getSecondaryNames());
        defaultComboBoxModel.removeElement(this.primaryCombo.getSelectedItem());
        this.secondaryCombo.setModel(defaultComboBoxModel);
        if (!selectedSecondary.equals(this.primaryCombo.getSelectedItem())) {
            this.secondaryCombo.setSelectedItem(selectedSecondary);
            return;
        }
        this.secondaryCombo.setSelectedItem(SettingsDialog.lookupStrings[16]);
    }

    /**
     * Starts the animator only when the box is checked and the second panel has been built; every
     * other case reaches stop.
     */
    private void onAnimateToggled(ItemEvent event) {
        if (this.animateCheckBox.isSelected()) {
            if (this.pieAnimator != null) {
                this.pieAnimator.start();
                return;
            }
        }
        this.pieAnimator.stop();
    }

    /**
     * A radio switch fires DESELECTED on one button and SELECTED on the other, so returning early
     * on DESELECTED makes the rest run once for each switch.
     */
    private void onChartSourceChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }
        // The secondary combo is usable only with the main chart. The remember box is enabled only
        // with the main chart and is shown ticked either when the second chart is chosen or when
        // the main chart is chosen and the source is remembered (&& binds before ||).
        this.secondaryCombo.setEnabled(!this.secondChartButton.isSelected());
        this.rememberCheckBox.setEnabled(this.mainChartButton.isSelected());
        this.rememberCheckBox.setSelected(this.dataSource.isRemembered() && this.mainChartButton.isSelected()
                || this.secondChartButton.isSelected());
        this.animateCheckBox.setEnabled(this.secondChartButton.isSelected());
        this.chartArea.removeAll();
        // The index is captured before entry 18 is removed, so that it can be adjusted to the list
        // after removal.
        int selectedIndex = this.primaryCombo.getSelectedIndex();
        if (this.mainChartButton.isSelected()) {
            this.dataSource.setShownChart(this.dataSource.getMainChart());
            this.chartArea.add(this.getMainChart(), SettingsDialog.lookupStrings[12]);
            if (((DefaultComboBoxModel) this.primaryCombo.getModel()).getIndexOf(SettingsDialog.lookupStrings[18]) != -1) {
                // Remove that entry from the primary list and keep the selection on a matching index
                if (selectedIndex == ((DefaultComboBoxModel) this.primaryCombo.getModel()).getIndexOf(SettingsDialog.lookupStrings[18])) {
                    selectedIndex = ((DefaultComboBoxModel) this.primaryCombo.getModel()).getIndexOf(SettingsDialog.lookupStrings[19]);
                } else if (selectedIndex > ((DefaultComboBoxModel) this.primaryCombo.getModel()).getIndexOf(SettingsDialog.lookupStrings[18])) {
                    // Example: with the list [a, entry18, b, c] and c selected at index 3, which
                    // is greater than 1, the index becomes 2, which is c's position once entry 18
                    // is removed.
                    selectedIndex--;
                }
                this.primaryCombo.removeItem(SettingsDialog.lookupStrings[18]);
                // If the adjusted index differs, setSelectedIndex changes the selection; reload is
                // called here only when the index already matches.
                if (this.primaryCombo.getSelectedIndex() != selectedIndex) {
                    this.primaryCombo.setSelectedIndex(selectedIndex);
                } else {
                    this.dataSource.reload();
                }
            } else {
                this.dataSource.reload();
            }
        } else if (this.secondChartButton.isSelected()) {
            this.dataSource.setShownChart(this.dataSource.getSecondChart());
            this.chartArea.add(this.getSecondChart(), SettingsDialog.lookupStrings[12]);
            // With the second chart, the disabled secondary combo is forced to the entry 16
            // fallback.
            this.secondaryCombo.setSelectedItem(SettingsDialog.lookupStrings[16]);
            if (((DefaultComboBoxModel) this.primaryCombo.getModel()).getIndexOf(SettingsDialog.lookupStrings[18]) != -1) {
                // Same index adjustment as in the main-chart branch: entry 18 is removed while the
                // selection stays on the item it pointed to.
                if (selectedIndex == ((DefaultComboBoxModel) this.primaryCombo.getModel()).getIndexOf(SettingsDialog.lookupStrings[18])) {
                    selectedIndex = ((DefaultComboBoxModel) this.primaryCombo.getModel()).getIndexOf(SettingsDialog.lookupStrings[19]);
                } else if (selectedIndex > ((DefaultComboBoxModel) this.primaryCombo.getModel()).getIndexOf(SettingsDialog.lookupStrings[18])) {
                    selectedIndex--;
                }
                this.primaryCombo.removeItem(SettingsDialog.lookupStrings[18]);
                if (this.primaryCombo.getSelectedIndex() != selectedIndex) {
                    this.primaryCombo.setSelectedIndex(selectedIndex);
                } else {
                    this.dataSource.reload();
                }
            } else {
                this.dataSource.reload();
            }
        }
        // validate lays out chartArea again after its panel was removed and replaced.
        this.chartArea.validate();
    }

    private void onWindowClosing(WindowEvent event) {
        this.saveAndClose();
    }

    /**
     * Records entry 21 as the chart type for the main chart and entry 0 (the second button's
     * label) otherwise, then stores both combo selections and the remember flag. The animator is
     * stopped and the dialog disposed before MainFrame2 is told to update with false.
     */
    private void saveAndClose() {
        String chartType;
        if (this.mainChartButton.isSelected()) {
            chartType = SettingsDialog.lookupStrings[21];
        } else {
            chartType = SettingsDialog.lookupStrings[0];
        }

        Settings.setChartType(chartType);
        Settings.setPrimaryChoice(((String) this.primaryCombo.getSelectedItem()));
        Settings.setSecondaryChoice(((String) this.secondaryCombo.getSelectedItem()));
        Settings.setRemembered(this.rememberCheckBox.isSelected());
        if (this.pieAnimator != null) {
            this.pieAnimator.stop();
        }
        this.dispose();
        MainFrame2.getInstance().update(false);
    }

    /**
     * Gives other classes a way to run the same save-and-close path that closing the window uses.
     */
    static void closeDialog(SettingsDialog dialog) {
        dialog.saveAndClose();
    }

    /**
     * Forwarders such as this one let classes outside the dialog reach its private event handlers.
     */
    static void handleWindowClosing(SettingsDialog dialog, WindowEvent event) {
        dialog.onWindowClosing(event);
    }

    static void handleChartSourceChange(SettingsDialog dialog, ItemEvent event) {
        dialog.onChartSourceChanged(event);
    }

    static void handleAnimateToggle(SettingsDialog dialog, ItemEvent event) {
        dialog.onAnimateToggled(event);
    }

    static void handlePrimaryChange(SettingsDialog dialog, ActionEvent event) {
        dialog.onPrimaryChanged(event);
    }

    static void handleSecondaryChange(SettingsDialog dialog, ActionEvent event) {
        dialog.onSecondaryChanged(event);
    }

    static void handleRememberChange(SettingsDialog dialog, ActionEvent event) {
        dialog.onRememberChanged(event);
    }
}
