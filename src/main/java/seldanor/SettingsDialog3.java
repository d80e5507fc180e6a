/*
 * A modal settings dialog that loads stored preferences into checkboxes, two grouped radio
 * buttons, a spinner and a three-column range table, then writes them back through Settings when
 * the dialog is closed with OK. The constructor builds and lays out the widgets in initComponents
 * and then overwrites their defaults in loadSettings, so that order must be kept. Listener objects
 * reach the private handlers through the static forward methods. Those handlers keep the enabled
 * state of the radios, spinner and label in step with modeBox, and ask for confirmation before
 * some boxes are unchecked. Cancel, Escape or closing the window saves only the location and calls
 * controller.stop().
 */
package seldanor;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

class SettingsDialog3 extends JDialog
{
  /**
   * Static, so every dialog instance shares this one model and the value it holds; it takes
   * integers from -9999 to 9999 in steps of 1, starting at 0.
   */
  final static SpinnerNumberModel spinnerModel
      = new SpinnerNumberModel(0, -9999, 9999, 1);
  private JLabel statusLabel = new JLabel();
  /**
   * Holds the range table: column 0 is the start, column 1 the end and column 2 the displayed
   * value of each row.
   */
  private TablePanel tablePane = new TablePanel();

  /**** component declarations ****/
  private ButtonGroup radioGroup = new ButtonGroup();
  private JButton cancelButton = new JButton();
  private JButton okButton = new JButton();
  private JPanel optionsPanel = new JPanel();
  private JPanel tablePanel = new JPanel();
  public JCheckBox autoBox = new JCheckBox();
  public JCheckBox option1Box = new JCheckBox();
  public JCheckBox option2Box = new JCheckBox();
  public JCheckBox option3Box = new JCheckBox();
  public JCheckBox modeBox = new JCheckBox();
  public JCheckBox showTableBox = new JCheckBox();
  public JCheckBox confirmBox = new JCheckBox();
  private JSpinner spinner = new JSpinner();
  private JRadioButton firstRadio = new JRadioButton();
  private JRadioButton secondRadio = new JRadioButton();

  /**** other variable declarations ****/
  private static AppLog controller;
  /**
   * Its key is compared with strings[32] to decide whether confirmBox can be edited and whether
   * its state is saved.
   */
  private BuildFlags config;





  SettingsDialog3(Frame parent, AppLog controller, BuildFlags config)
  {
    super(parent);
    // The controller is kept in a static field, so the one passed to the most recently constructed
    // dialog is the one used by every instance.
    SettingsDialog3.controller = controller;
    this.config = config;

    // Must run before loadSettings, which overwrites the defaults set here, such as firstRadio
    // being selected.
    initComponents();

    /*** set defaults and from existing preferences (if any) ***/
    loadSettings();

/**** key bindings ****/
    getRootPane().registerKeyboardAction( new EscapeAction(this),
        KeyStroke.getKeyStroke("ESCAPE"), JComponent.WHEN_IN_FOCUSED_WINDOW );
    getRootPane().registerKeyboardAction( new FileOpenAction(strings[1]),
        KeyStroke.getKeyStroke("F1"), JComponent.WHEN_IN_FOCUSED_WINDOW );
/**** end of key bindings ****/

    this.setLocation(Settings.locationFor(parent, this));
    // Logged at FINE once the dialog is fully built and positioned.
    controller.log(strings[0], Level.FINE);
  }





  /** set defaults and read from user preferences (if existing) */
  private void loadSettings()
  {
    // the stored flags are read, but both boxes always start checked
    Settings.isOption1Selected();
    option1Box.setSelected(true);
    Settings.isOption3Selected();
    option3Box.setSelected(true);
    option2Box.setSelected(Settings.isOption2Selected());
    modeBox.setSelected(Settings.isModeSelected());
    // Same enabling rule as the item handlers: both radios follow the mode flag, and the spinner
    // and label are enabled only when the mode is on and the first radio is off.
    firstRadio.setEnabled(Settings.isModeSelected());
    firstRadio.setSelected(Settings.isFirstRadioSelected());
    secondRadio.setEnabled(Settings.isModeSelected());
    // Set as the complement of firstRadio, so exactly one of the two grouped radios starts
    // selected.
    secondRadio.setSelected(!Settings.isFirstRadioSelected());
    spinner.setEnabled(
        Settings.isModeSelected() && !Settings.isFirstRadioSelected());
    // The stored cutoff is converted to display units and rounded to a whole number to match the
    // integer spinner model; for example, 12.6 becomes 13.
    spinner.setValue( (int) Math.round(
        MathUtil.cutoffToDisplay(Settings.cutoffFlag(), Settings.cutoffValue())) );
    statusLabel.setEnabled(
        Settings.isModeSelected() && !Settings.isFirstRadioSelected());
    showTableBox.setSelected(Settings.isShowTable());
    for (int i = 0; i < tablePane.table.getRowCount(); ++i)
    {
      // Only rows with a positive stored value are filled; zero or negative values leave the row
      // blank.
      if (Settings.rangeValue(i) > 0d)
      {
        tablePane.table.getModel().setValueAt( Settings.rangeStart(i), i, 0);
        tablePane.table.getModel().setValueAt( Settings.rangeEnd(i), i, 1);
        // The value is multiplied by 10 before conversion, rounded, and then divided by 10, which
        // keeps one decimal; a converted result of 123.46 rounds to 123 and is shown as 12.3.
        tablePane.table.getModel().setValueAt(
            Math.round(MathUtil.toDisplaySpeed(Settings.rangeValue(i) * 10d)) / 10d, i, 2 );
      }
      else
      {
        // Blank rows hold null in every cell, which is the case saveSettings skips.
        tablePane.table.getModel().setValueAt(null, i, 0);
        tablePane.table.getModel().setValueAt(null, i, 1);
        tablePane.table.getModel().setValueAt(null, i, 2);
      }
    }
    // the stored flag is read, but the box always starts checked
    if (config.key.equals(strings[32]))
    {
      Settings.isConfirmSelected();
    }
    confirmBox.setSelected(true);
    // Editable only when the config key matches strings[32]; otherwise it stays checked and
    // disabled, and shows the tooltip from strings[31].
    confirmBox.setEnabled(
        config.key.equals(strings[32]));
    if (!config.key.equals(strings[32]))
    {
      confirmBox.setToolTipText(strings[31]);
    }
  }





  /**
   * Configure dialog; called automatically when creating an instance of
   * this class.
   */
  private void initComponents()
  {
    tablePanel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createEmptyBorder(5, 0, 5, 5),
        BorderFactory.createTitledBorder(strings[6])));
    tablePanel.setLayout(new BorderLayout());
    tablePane.setPreferredSize(new Dimension(250, 205));
    // strings[12] is used as the BorderLayout position for the table pane.
    tablePanel.add(tablePane, strings[12]);

    autoBox.setFont(new Font(strings[8], Font.PLAIN, 12));
    autoBox.setText(strings[21]);
    autoBox.setToolTipText(strings[3]);
    autoBox.setHorizontalAlignment(SwingConstants.LEFT);
    // The lambda sends the action through forwardAutoAction to requireAutoChecked.
    autoBox.addActionListener(e -> forwardAutoAction(this, e));

    this.setTitle(strings[15]);
    this.setFont(new Font(strings[8], Font.PLAIN, 12));
    this.setMinimumSize(new Dimension(150, 235));
    // Modal, so showing the dialog blocks the caller until saveSettings disposes it.
    this.setModal(true);
    this.setName(this.getTitle());
    this.setResizable(false);
    this.addWindowListener(new WindowCloseAdapter3(this));

    optionsPanel.setPreferredSize(new Dimension(155, 249));
    // AbsoluteLayout places each child at the x, y, width and height given in its
    // AbsoluteConstraints; a size of -1 means the child's preferred size.
    optionsPanel.setLayout(new AbsoluteLayout());

    option1Box.setFont(new Font(strings[8], Font.PLAIN, 12));
    option1Box.setText(strings[9]);
    option1Box.setToolTipText(strings[28]);
    option1Box.setHorizontalAlignment(SwingConstants.LEFT);
    option1Box.addActionListener(new Option1ActionForwarder(this));
    optionsPanel.add(option1Box, new AbsoluteConstraints(20, 10, 110, 21));
    option3Box.setFont(new Font(strings[8], Font.PLAIN, 12));
    option3Box.setText(strings[7]);
    option3Box.setToolTipText(strings[22]);
    option3Box.setHorizontalAlignment(SwingConstants.LEFT);
    option3Box.addActionListener(new CommandActionRelay(this));
    optionsPanel.add(option3Box, new AbsoluteConstraints(20, 36, 110, 21));
    option2Box.setFont(new Font(strings[8], Font.PLAIN, 12));
    option2Box.setText(strings[27]);
    option2Box.setToolTipText(strings[13]);
    option2Box.setHorizontalAlignment(SwingConstants.LEFT);
    optionsPanel.add(option2Box, new AbsoluteConstraints(20, 62, 110, 21));
    modeBox.setFont(new Font(strings[8], Font.PLAIN, 12));
    modeBox.setText(strings[18]);
    modeBox.setToolTipText(strings[11]);
    modeBox.setHorizontalAlignment(SwingConstants.LEFT);
    modeBox.addItemListener(new ItemStateForwarder(this));
    optionsPanel.add(modeBox, new AbsoluteConstraints(20, 88, 110, 21));
    spinner.setFont(new Font(strings[8], Font.PLAIN, 12));
    // Attaching the shared static model means a value set here is also seen by any other dialog
    // instance.
    spinner.setModel(spinnerModel);
    spinner.setToolTipText(strings[19]);
    spinner.setValue( (int) Math.round(
        MathUtil.cutoffToDisplay(Settings.cutoffFlag(), Settings.cutoffValue())) );
    optionsPanel.add(spinner, new AbsoluteConstraints(50, 128, 60, 22));
    radioGroup.add(firstRadio);
    firstRadio.setFont(new Font(strings[23], Font.PLAIN, 12));
    // Only an initial default; loadSettings then selects the stored radio.
    firstRadio.setSelected(true);
    firstRadio.setText(strings[16]);
    firstRadio.setToolTipText(strings[4]);
    // Both radios get the same handler, because a change in the button group fires item events on
    // the radio being deselected as well as the one being selected.
    firstRadio.addItemListener(new RadioItemForwarder(this));
    optionsPanel.add(firstRadio, new AbsoluteConstraints(30, 108, 110, -1));
    radioGroup.add(secondRadio);
    secondRadio.setToolTipText(strings[19]);
    secondRadio.addItemListener(new RadioItemForwarder(this));
    optionsPanel.add(secondRadio, new AbsoluteConstraints(30, 128, -1, -1));
    statusLabel.setFont(new Font(strings[8], Font.PLAIN, 12));
    statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
    // The label text is empty when the cutoff flag is set, and otherwise comes from strings[24].
    statusLabel.setText(Settings.cutoffFlag() ? "" : strings[24]);
    optionsPanel.add(statusLabel, new AbsoluteConstraints(120, 128, 20, 20));
    showTableBox.setFont(new Font(strings[8], Font.PLAIN, 12));
    showTableBox.setText(strings[5]);
    showTableBox.setToolTipText(strings[26]);
    showTableBox.setActionCommand(strings[17]);
    showTableBox.addItemListener(new ItemStateForwarder2(this));
    optionsPanel.add(showTableBox, new AbsoluteConstraints(20, 154, 130, 21));
    confirmBox.setFont(new Font(strings[8], Font.PLAIN, 12));
    confirmBox.setText(strings[14]);
    confirmBox.setToolTipText(strings[20]);
    confirmBox.setHorizontalAlignment(SwingConstants.LEFT);
    confirmBox.addActionListener(new ConfirmActionForwarder(this));
    optionsPanel.add(confirmBox, new AbsoluteConstraints(20, 180, 120, 21));
    okButton.setFont(new Font(strings[8], Font.PLAIN, 12));
    okButton.setText(strings[25]);
    // Pressing Enter anywhere in the dialog triggers OK.
    this.getRootPane().setDefaultButton(okButton);
    okButton.addActionListener(new ActionEventListener(this));
    optionsPanel.add(okButton, new AbsoluteConstraints(10, 214, 55, -1));
    cancelButton.setFont(new Font(strings[8], Font.PLAIN, 12));
    cancelButton.setMnemonic('C');
    cancelButton.setText(strings[10]);
    cancelButton.addActionListener(new EscapeAction(this));
    optionsPanel.add(cancelButton, new AbsoluteConstraints(70, 214, 75, -1));

    this.getContentPane().add(optionsPanel, strings[12]);
    // pack sizes the window to the options panel; onTableToggled repacks when the table panel is
    // added or removed.
    this.pack();
  }





/**** event handling methods ****/
  /**
   * ItemEvent forwarder method. Shows or hides the table panel depending
   * on 'showTableBox'.
   * @param e an ItemEvent object
   */
  private void onTableToggled(ItemEvent e)
  {
    if (showTableBox.isSelected())
    {
      // Adding tablePanel again while it is already shown first removes it from the content pane,
      // so repeated events cannot duplicate it.
      getContentPane().add(tablePanel, strings[2]);
    }
    else
    {
      getContentPane().remove(tablePanel);
    }
    pack();
  }





  /**
   * ItemEvent forwarder method. Enables the spinner and its label when
   * 'modeBox' is checked and 'firstRadio' is not selected.
   * @param e an ItemEvent object
   */
  private void onModeChanged(ItemEvent e)
  {
    // Example: with modeBox checked and secondRadio selected, both are enabled; unchecking modeBox
    // disables them whatever radio is selected.
    spinner.setEnabled(modeBox.isSelected() && !firstRadio.isSelected());
    statusLabel.setEnabled(modeBox.isSelected() && !firstRadio.isSelected());
  }





  /**
   * ItemEvent forwarder method. Enables the 'firstRadio'/'secondRadio'
   * JRadioButtons with 'modeBox' and updates the spinner and its label.
   * @param e an ItemEvent object
   */
  private void onRadioChanged(ItemEvent e)
  {
    // Besides the spinner rule, this re-applies the mode flag to both radios.
    secondRadio.setEnabled(modeBox.isSelected());
    spinner.setEnabled(modeBox.isSelected() && !firstRadio.isSelected());
    statusLabel.setEnabled(modeBox.isSelected() && !firstRadio.isSelected());
    firstRadio.setEnabled(modeBox.isSelected());
  }





  /**
   * Handles the window listener's event by closing without saving.
   * @param event a WindowEvent object
   */
  private void onWindowClosing(WindowEvent event)
  {
    // Closing the window is treated like Cancel: the location is saved, nothing else is stored,
    // and controller.stop() runs.
    saveSettings(false);
  }





  /**
   * ActionEvent forwarder method. When 'option3Box' gets unchecked, asks
   * for confirmation and checks it again unless the user agrees.
   * @param event an ActionEvent object
   */
  private void requireOption3Checked(ActionEvent event)
  {
    // Action events fire after the toggle, so false here means the user has just unchecked the
    // box; setSelected(true) does not fire another action event, so re-checking does not ask
    // again.
    if (!option3Box.isSelected())
    {
      if (!confirmAction())
      {
        option3Box.setSelected(true);
      }
    }
  }





  /**
   * ActionEvent forwarder method. When 'option1Box' gets unchecked, asks
   * for confirmation and checks it again unless the user agrees.
   * @param event an ActionEvent object
   */
  private void requireOption1Checked(ActionEvent event)
  {
    if (!option1Box.isSelected())
    {
      if (!confirmAction())
      {
        option1Box.setSelected(true);
      }
    }
  }





  /**
   * ActionEvent forwarder method. When 'autoBox' gets unchecked, asks
   * for confirmation and checks it again unless the user agrees.
   * @param event an ActionEvent object
   */
  private void requireAutoChecked(ActionEvent event)
  {
    if (!autoBox.isSelected())
    {
      if (!confirmAction())
      {
        autoBox.setSelected(true);
      }
    }
  }






  /**
   * ActionEvent forwarder method. When 'confirmBox' gets unchecked, asks
   * for confirmation and checks it again unless the user agrees.
   * @param event an ActionEvent object
   */
  private void requireConfirmChecked(ActionEvent event)
  {
    if (!confirmBox.isSelected())
    {
      if (!confirmAction())
      {
        confirmBox.setSelected(true);
      }
    }
  }





  /** Asks the user to confirm; true if YES was chosen */
  private boolean confirmAction()
  {
    // Closing the prompt without choosing returns CLOSED_OPTION, which counts as a no and puts the
    // box back.
    int choice = JOptionPane.showConfirmDialog(
        this, strings[29], strings[30], JOptionPane.YES_NO_OPTION);
    return (choice == JOptionPane.YES_OPTION);
  }





  /**
   * ActionEvent handler for the "OK" and "Cancel" buttons.
   * @param event an ActionEvent object that indicates what button has
   *              fired it.
   */
  private void handleAction(ActionEvent event)
  {
    // A button's action command defaults to its text, so strings[25] matches OK and strings[10]
    // matches Cancel; any other command does nothing.
    if (event.getActionCommand().equals(strings[25]))
    {
      saveSettings(true);
    }
    else if (event.getActionCommand().equals(strings[10]))
    {
      saveSettings(false);
    }
  }





  /**
   * Stores the dialog location and, if requested, the current choices;
   * otherwise notifies the controller. Closes the dialog.
   */
  private void saveSettings(boolean apply)
  {
    // The location is stored on both the OK and the cancel path.
    Settings.saveLocation(this, this.getLocation());
    if (apply) /** if the "OK" button was clicked, not the "Cancel" button */
    {
      Settings.setOption1Selected(option1Box.isSelected());
      Settings.setOption3Selected(option3Box.isSelected());
      Settings.setOption2Selected(option2Box.isSelected());
      Settings.setModeSelected(modeBox.isSelected());
      Settings.setFirstRadioSelected(firstRadio.isSelected());
      // The spinner holds Integer values because the model and every setValue call use int, so the
      // cast matches; the number is converted back to stored units.
      Settings.setCutoffValue(MathUtil.cutoffFromDisplay(
          Settings.cutoffFlag(), (Integer) spinner.getValue()));
      Settings.setShowTable(showTableBox.isSelected());
      Settings.setRangeCount(tablePane.table.getRowCount());
      // ranges counts the complete rows saved so far and is their target index, so rows are packed
      // together: if only rows 0 and 2 are filled, they are stored at 0 and 1 and the count
      // becomes 2.
      int ranges = 0;
      for (int i = 0; i < this.tablePane.table.getRowCount(); i++)
      {
        // A row is stored only when all three of its cells are non-null.
        if (this.tablePane.table.getModel().getValueAt(i, 0) != null
            && this.tablePane.table.getModel().getValueAt(i, 1) != null
            && this.tablePane.table.getModel().getValueAt(i, 2) != null)
        {
          Settings.setRangeStart(ranges,
              (Integer) this.tablePane.table.getModel().getValueAt(i, 0));
          Settings.setRangeEnd(ranges,
              (Integer) this.tablePane.table.getModel().getValueAt(i, 1));
          Settings.setRangeValue(ranges,
              MathUtil.fromDisplaySpeed((Double) this.tablePane.table.getModel()
                  .getValueAt(i, 2)));
          ranges++;
        }
      }
      // The final count written is the number of complete rows.
      Settings.setRangeCount(ranges);
      // The confirm flag is written only under the same key check that makes confirmBox editable.
      if (config.key.equals(strings[32]))
      {
        Settings.setConfirmSelected(confirmBox.isSelected());
      }
    }
    else
    {
      controller.stop();
    }
    // Disposing ends the modal wait in the caller.
    this.dispose();
  }
/**** end of event handling methods ****/






  /** calls util classes to reset all preference keys to their defaults */
  void resetDefaults(boolean hide)
  {
    // Writes fixed values straight to Settings without touching the widgets, so an open dialog
    // keeps showing its old choices.
    Settings.setOption1Selected(true);
    Settings.setOption3Selected(true);
    Settings.setOption2Selected(true);
    Settings.setModeSelected(true);
    Settings.setFirstRadioSelected(true);
    Settings.setCutoffValue(0.0);
    Settings.setShowTable(false);
    Settings.setRangeCount(99);
    Settings.setConfirmSelected(true);

    // With hide set, the dialog closes without saving its location or calling the controller.
    if (hide)
    {
      this.dispose();
    }
  }





/**** entry points for the listener classes ****/
  static void forwardSave(SettingsDialog3 dialog, boolean apply)
  {
    // These static entry points let listener objects reach the private handlers, given the dialog
    // to act on.
    dialog.saveSettings(apply);
  }

  static void forwardAutoAction(SettingsDialog3 dialog, ActionEvent event)
  {
    dialog.requireAutoChecked(event);
  }

  static void forwardWindowClosing(SettingsDialog3 dialog, WindowEvent event)
  {
    dialog.onWindowClosing(event);
  }

  static void forwardOption1Action(SettingsDialog3 dialog, ActionEvent event)
  {
    dialog.requireOption1Checked(event);
  }

  static void forwardOption3Action(SettingsDialog3 dialog, ActionEvent event)
  {
    dialog.requireOption3Checked(event);
  }

  static void forwardRadioChanged(SettingsDialog3 dialog, ItemEvent event)
  {
    dialog.onRadioChanged(event);
  }

  static void forwardModeChanged(SettingsDialog3 dialog, ItemEvent event)
  {
    dialog.onModeChanged(event);
  }

  static void forwardTableToggled(SettingsDialog3 dialog, ItemEvent event)
  {
    dialog.onTableToggled(event);
  }

  static void forwardConfirmAction(SettingsDialog3 dialog, ActionEvent event)
  {
    dialog.requireConfirmChecked(event);
  }

  static void forwardButtonAction(SettingsDialog3 dialog, ActionEvent event)
  {
    dialog.handleAction(event);
  }





  /**
   * Filled once, when the class loads, by the static block below.
   */
  private static final String[] strings;
  static
  {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", ""
    };
    strings = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++)
    {
      // Each entry is passed through decode, so the array has one decoded string for each encoded
      // entry, in the same order.
      strings[i] = decode(encoded[i]);
    }
  }





  /** reverses the XOR scrambling of the embedded strings */
  private static String decode(String text)
  {
    // Each char is XORed with a key picked by its position modulo 5 from a five-key cycle; for
    // example, position 7 gives 7 % 5 = 2 and so uses key 37. Because XOR undoes itself, the same
    // routine also turns plain text into encoded text.
    char[] chars = text.toCharArray();
    int i = 0;
    while (i < chars.length)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 40;
          break;
        case 1:
          key = 24;
          break;
        case 2:
          key = 37;
          break;
        case 3:
          key = 81;
          break;
        default:
          key = 38;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    // intern returns the canonical shared instance of the decoded text.
    return new String(chars).intern();
  }
}
