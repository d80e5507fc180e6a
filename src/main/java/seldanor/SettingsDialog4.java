/*
 * Builds a modal four-tab settings dialog whose controls are tied by Beans Binding to properties
 * of two singletons, Settings (held as config) and Settings3 (held as settings). initComponents
 * adds every control binding to one BindingGroup and activates them all with bind() just before
 * pack(), so no control shows a setting before that call. Buttons, the window and the path field
 * report to listener objects built with this dialog. The close, cancel and window-closing entry
 * points all end in closeDialog, which saves AppConfig, queues AfterCloseTask and disposes. All
 * strings, resource names and binding expressions come from TEXTS, filled by the static
 * initializer before any instance exists.
 */
package seldanor;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import com.l2fprod.common.swing.JFontChooser;
import com.l2fprod.common.swing.JLinkButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JComboBoxBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Fields are declared after the methods; every component field is assigned in initComponents, so
 * each one stays null until the constructor has called it.
 */
public class SettingsDialog4 extends JDialog {

   public SettingsDialog4(final Frame frame) {
      super(frame);
      initComponents();
      // The location is computed only after initComponents has ended with pack(), so the dialog
      // already has its final size when Settings.locationFor receives it.
      setLocation(Settings.locationFor(frame, this));
      // Register keystrokes
      getRootPane().registerKeyboardAction(new ToolAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
      // WHEN_IN_FOCUSED_WINDOW lets both Escape and F1 work whichever component inside the dialog
      // holds focus; F1 runs a FileOpenAction built from TEXTS[82], the last of the 83 decoded
      // entries.
      getRootPane().registerKeyboardAction(new FileOpenAction(TEXTS[82]), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
   }

   /**
    * Select the specified tab in the dialog.
    * @param title Tab title to select
    */
   public void selectTab(final String title) {
      // indexOfTab returns -1 when no tab carries the title, so an unknown title leaves the
      // current tab selected; when several tabs share a title, the first one wins.
      if (tabbedPane.indexOfTab(title) != -1) {
         tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(title));
      }
   }

   /**
    * This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents() {
      // Each binding created below is only registered with this group; none of them reads or
      // writes anything until bindingGroup.bind() runs near the end of this method.
      bindingGroup = new BindingGroup();

      okButton = new JButton();
      radioGroup = new ButtonGroup();
      // Both singletons are fetched before any binding is created, because every binding below
      // names config or settings as its source object.
      config = Settings.getInstance();
      settings = Settings3.getInstance();
      mainPanel = new JPanel();
      tabbedPane = new JTabbedPane();
      generalPanel = new JPanel();
      styleLabel = new JLabel();
      styleCombo = new JComboBox<>();
      fontLabel = new JLabel();
      fontCombo = new JComboBox<>();
      radioLabel = new JLabel();
      optionNoButton = new JRadioButton();
      optionYesButton = new JRadioButton();
      ratioLabel = new JLabel();
      ratioSpinner = new JSpinner();
      ratioValueLabel = new JLabel();
      frameLabel = new JLabel();
      frameSpinner = new JSpinner();
      heightLabel = new JLabel();
      heightSpinner = new JSpinner();
      minuteSpinner = new JSpinner();
      secondSpinner = new JSpinner();
      sizeLabel = new JLabel();
      sizeSpinner = new JSpinner();
      timingPanel = new JPanel();
      frameCheckBox = new JCheckBox();
      frameCheckLabel = new JLabel();
      delaySpinner = new JSpinner();
      delayLabel = new JLabel();
      repeatSpinner = new JSpinner();
      timingCheckBox = new JCheckBox();
      timingLabel = new JLabel();
      timingSpinner = new JSpinner();
      displayPanel = new JPanel();
      transparencyLabel = new JLabel();
      enableTransparencyBox = new JCheckBox();
      thirdLabel = new JLabel();
      thirdCombo = new JComboBox<>();
      secondLabel = new JLabel();
      secondCombo = new JComboBox<>();
      firstLabel = new JLabel();
      firstCombo = new JComboBox<>();
      colorLabel = new JLabel();
      chooseFontButton = new JButton();
      pathLabel = new JLabel();
      pathField = new JTextField();
      browseButton = new JButton();
      shadowLabel = new JLabel();
      shadowCheckBox = new JCheckBox();
      soundLabel = new JLabel();
      enableSoundBox = new JCheckBox();
      pathPanel = new JPanel();
      prefixLabel = new JLabel();
      prefixField = new JTextField();
      pathPrefixLabel = new JLabel();
      pathInputField = new JTextField();
      sampleLabel = new JLabel();
      sampleField = new JTextField();
      colorLinkButton = new JLinkButton();
      helpLinkButton = new JLinkButton();
      closeButton = new JButton();

      // Font style 0 is Font.PLAIN and 12 is the point size; the family TEXTS[3] at this style and
      // size is reused for nearly every component in the dialog.
      okButton.setFont(new Font(TEXTS[3], 0, 12));
      okButton.setText(TEXTS[60]);
      // The listener receives the dialog itself rather than a reference to a private method.
      okButton.addActionListener(new OkButtonListener(this));

      setTitle(TEXTS[59]);
      setFont(new Font(TEXTS[3], 0, 12));
      // getResource returns null when the named resource cannot be found, and ImageIcon then
      // fails, so TEXTS[25] must name a resource reachable through this class.
      setIconImage(new ImageIcon(getClass().getResource(TEXTS[25])).getImage());
      // Because the dialog is modal, a caller's setVisible(true) blocks until the dialog is
      // disposed.
      setModal(true);
      // The component name is taken from the title, so it equals the TEXTS[59] string set just
      // above.
      setName(getTitle());
      setResizable(false);
      addWindowListener(new WindowCloseListener(this));
      // AbsoluteLayout places each child at the fixed x, y, width and height of its
      // AbsoluteConstraints; a width or height of -1 means the child's preferred size is used for
      // that dimension.
      getContentPane().setLayout(new AbsoluteLayout());

      mainPanel.setLayout(new AbsoluteLayout());

      tabbedPane.setFont(new Font(TEXTS[3], 0, 12));
      tabbedPane.setOpaque(true);

      generalPanel.setFont(new Font(TEXTS[3], 0, 12));
      generalPanel.setLayout(new AbsoluteLayout());

   styleLabel.setFont(new Font(TEXTS[3], 0, 12));
      styleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      styleLabel.setText(TEXTS[29]);
   // Labels on this tab form a right-aligned column ending at x 150 (20 + 130, or 10 + 140 for the
   // wider labels), and their controls start at x 160, leaving a 10-pixel gap.
   generalPanel.add(styleLabel, new AbsoluteConstraints(20, 20, 130, 20));

         styleCombo.setFont(new Font(TEXTS[3], 0, 12));
      //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      ELProperty styleProperty = ELProperty.create(TEXTS[43]);
      // The JComboBoxBinding supplies styleCombo's items from the list the TEXTS[43] expression
      // yields on config; READ_ONCE copies that list a single time at bind, so later changes to it
      // are not shown while the dialog stays open.
      JComboBoxBinding binding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_ONCE, config, styleProperty, styleCombo);
      bindingGroup.addBinding(binding);

      // This second binding copies in both directions between a config value and the combo
      // property named TEXTS[56], the same target property every combo in the dialog is bound on.
      AutoBinding autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                            config, ELProperty.create(TEXTS[6]),
                                                            styleCombo, BeanProperty.create(TEXTS[56]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>

      generalPanel.add(styleCombo, new AbsoluteConstraints(160, 20, 110, 20));

   fontLabel.setFont(new Font(TEXTS[3], 0, 12));
      fontLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      fontLabel.setText(TEXTS[15]);
   generalPanel.add(fontLabel, new AbsoluteConstraints(20, 50, 130, 20));

      fontCombo.setFont(new Font(TEXTS[3], 0, 12));
      fontCombo.setModel(new DefaultComboBoxModel<>(Settings.getFontChoices()));
      //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      ELProperty fontProperty = ELProperty.create(TEXTS[21]);
      // Unlike styleCombo's READ_ONCE items binding, this READ binding keeps listening to the
      // TEXTS[21] list for as long as the group is bound.
      binding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ, config, fontProperty, fontCombo);
      bindingGroup.addBinding(binding);

      // TEXTS[30] is also the source of both ratioValueLabel bindings further down, so that label
      // and fontCombo follow one and the same config value.
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                  config, ELProperty.create(TEXTS[30]),
                                                  fontCombo, BeanProperty.create(TEXTS[56]));
      bindingGroup.addBinding(autoBinding);
         // </editor-fold>
         generalPanel.add(fontCombo, new AbsoluteConstraints(160, 50, 110, 20));

      radioLabel.setFont(new Font(TEXTS[3], 0, 12));
   radioLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      radioLabel.setText(TEXTS[78]);
   generalPanel.add(radioLabel, new AbsoluteConstraints(20, 80, 130, 20));

   // Both radio buttons join radioGroup, so at most one of the pair is on at any time.
   radioGroup.add(optionNoButton);
   // The two radio buttons are the only components given the font family TEXTS[38] instead of
   // TEXTS[3].
   optionNoButton.setFont(new Font(TEXTS[38], 0, 12));
      optionNoButton.setText(TEXTS[57]);
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, config,
                                                  ELProperty.create(TEXTS[36]), optionNoButton,
                                                  BeanProperty.create(TEXTS[63]));
      // This binding is READ only, so optionNoButton follows the TEXTS[36] value but never writes
      // to config; optionYesButton's binding, added next on the same target property TEXTS[63], is
      // the READ_WRITE one of the pair.
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      generalPanel.add(optionNoButton, new AbsoluteConstraints(160, 78, -1, -1));

      radioGroup.add(optionYesButton);
      optionYesButton.setFont(new Font(TEXTS[38], 0, 12));
      optionYesButton.setText(TEXTS[64]);
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                  config, ELProperty.create(TEXTS[45]),
                                                  optionYesButton, BeanProperty.create(TEXTS[63]));
      // TEXTS[63] is also the target property of every check box binding in the dialog.
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      generalPanel.add(optionYesButton, new AbsoluteConstraints(220, 78, 60, -1));

      ratioLabel.setFont(new Font(TEXTS[3], 0, 12));
   ratioLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      ratioLabel.setText(TEXTS[33]);
   generalPanel.add(ratioLabel, new AbsoluteConstraints(10, 110, 140, 20));

      ratioSpinner.setFont(new Font(TEXTS[3], 0, 12));
      // The ratio model holds doubles from 0.0 to 999.9 with a step of 1; at 999.0 the up arrow
      // does nothing, because 999.0 + 1 would pass the maximum and the model then offers no next
      // value.
      ratioSpinner.setModel(new SpinnerNumberModel(0.0, 0.0, 999.9, 1));
      // This NumberEditor formats the value with the DecimalFormat pattern TEXTS[41], while the
      // integer spinners below use the default number format.
      ratioSpinner.setEditor(new JSpinner.NumberEditor(ratioSpinner, TEXTS[41]));
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                  config, ELProperty.create(TEXTS[19]),
                                                  ratioSpinner, BeanProperty.create(TEXTS[51]));
      // TEXTS[51] is the target property of every spinner binding in the dialog; this one reads
      // and writes the config value TEXTS[19].
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      generalPanel.add(ratioSpinner, new AbsoluteConstraints(160, 110, 70, 20));

      ratioValueLabel.setFont(new Font(TEXTS[3], 0, 12));
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ,
                                                  config, ELProperty.create(TEXTS[30]),
                                                  ratioValueLabel, BeanProperty.create(TEXTS[5]), "");
      // The trailing "" argument only names this binding; it holds no value and plays no part in
      // what is copied.
      bindingGroup.addBinding(autoBinding);

      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, config,
                                                  ELProperty.create(TEXTS[30]), ratioValueLabel,
                                                  BeanProperty.create(TEXTS[8]));
      // The label gets a second binding from the same TEXTS[30] source, this time into property
      // TEXTS[8], so both of its bound properties follow that one config value.
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      generalPanel.add(ratioValueLabel, new AbsoluteConstraints(240, 110, 50, 20));

      frameLabel.setFont(new Font(TEXTS[3], 0, 12));
   frameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      frameLabel.setText(TEXTS[47]);
   generalPanel.add(frameLabel, new AbsoluteConstraints(10, 140, 140, 20));

      frameSpinner.setFont(new Font(TEXTS[3], 0, 12));
      // From this spinner to the end of the timing tab, every binding uses settings (the Settings3
      // singleton) as its source instead of config.
      frameSpinner.setModel(new SpinnerNumberModel(0, 0, 99999, 1));
      frameSpinner.setEditor(new JSpinner.NumberEditor(frameSpinner));
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                  settings, ELProperty.create(TEXTS[28]),
                                                  frameSpinner, BeanProperty.create(TEXTS[51]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      generalPanel.add(frameSpinner, new AbsoluteConstraints(160, 140, 70, 20));

      heightLabel.setFont(new Font(TEXTS[3], 0, 12));
   heightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      heightLabel.setText(TEXTS[42]);
   generalPanel.add(heightLabel, new AbsoluteConstraints(10, 170, 140, 20));

      heightSpinner.setFont(new Font(TEXTS[3], 0, 12));
      heightSpinner.setModel(new SpinnerNumberModel(0, 0, 999, 1));
      // NumberEditor extends JSpinner.DefaultEditor, so the cast below that reaches its text field
      // is valid; it has to follow setEditor, otherwise it would right-align the editor that
      // setEditor replaces.
      heightSpinner.setEditor(new JSpinner.NumberEditor(heightSpinner));
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                  settings, ELProperty.create(TEXTS[68]),
                                                  heightSpinner, BeanProperty.create(TEXTS[51]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      ((JSpinner.DefaultEditor)heightSpinner.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.RIGHT);
      // The height spinner spans x 160 to 210 and the minute and second spinners continue at 210
      // to 250 and 250 to 290, forming one row of three fields at y 170 under the height label.
      generalPanel.add(heightSpinner, new AbsoluteConstraints(160, 170, 50, 22));

      minuteSpinner.setFont(new Font(TEXTS[3], 0, 12));
      // Minutes and seconds are limited to 0 through 59; stepping up at 59 stops there rather than
      // wrapping to 0.
      minuteSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));
      minuteSpinner.setEditor(new JSpinner.NumberEditor(minuteSpinner));
      //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, settings,
                                                  ELProperty.create(TEXTS[46]), minuteSpinner,
                                                  BeanProperty.create(TEXTS[51]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      ((JSpinner.DefaultEditor)minuteSpinner.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.RIGHT);
      generalPanel.add(minuteSpinner, new AbsoluteConstraints(210, 170, 40, 22));

      secondSpinner.setFont(new Font(TEXTS[3], 0, 12));
      secondSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));
      secondSpinner.setEditor(new JSpinner.NumberEditor(secondSpinner));
      //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                  settings, ELProperty.create(TEXTS[20]),
                                                  secondSpinner, BeanProperty.create(TEXTS[51]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      ((JSpinner.DefaultEditor)secondSpinner.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.RIGHT);
      generalPanel.add(secondSpinner, new AbsoluteConstraints(250, 170, 40, 22));

      sizeLabel.setFont(new Font(TEXTS[3], 0, 12));
   sizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      sizeLabel.setText(TEXTS[66]);
   generalPanel.add(sizeLabel, new AbsoluteConstraints(10, 200, 140, 20));

      sizeSpinner.setFont(new Font(TEXTS[3], 0, 12));
      // Sizes range from 0 to 999 in whole steps, like the height spinner.
      sizeSpinner.setModel(new SpinnerNumberModel(0, 0, 999, 1));
      sizeSpinner.setEditor(new JSpinner.NumberEditor(sizeSpinner));
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, settings,
                                                  ELProperty.create(TEXTS[17]), sizeSpinner,
                                                  BeanProperty.create(TEXTS[51]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      ((JSpinner.DefaultEditor)sizeSpinner.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.RIGHT);
      generalPanel.add(sizeSpinner, new AbsoluteConstraints(160, 200, 50, 22));

      // As the first tab added, this panel gets index 0 and is the one shown on opening unless
      // selectTab picks another.
      tabbedPane.addTab(TEXTS[12], generalPanel);

      timingPanel.setFont(new Font(TEXTS[3], 0, 12));
      timingPanel.setLayout(new AbsoluteLayout());

      frameCheckBox.setFont(new Font(TEXTS[3], 0, 12));
      frameCheckBox.setText(TEXTS[52]);
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                  settings, ELProperty.create(TEXTS[40]),
                                                  frameCheckBox, BeanProperty.create(TEXTS[63]));
      // The TEXTS[40] value this box reads and writes also drives, read-only, the TEXTS[1]
      // property of frameCheckLabel, delaySpinner, delayLabel and repeatSpinner, so those four
      // take their updates from settings, not from the box directly.
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>

      timingPanel.add(frameCheckBox, new AbsoluteConstraints(30, 20, -1, 20));

      frameCheckLabel.setFont(new Font(TEXTS[3], 0, 12));
   frameCheckLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      frameCheckLabel.setText(TEXTS[69]);
      // This value is read from the box before bindingGroup.bind() runs, so it is the box's
      // construction-time state; the READ binding added next then ties the label's TEXTS[1]
      // property to the TEXTS[40] value once the group is bound.
      frameCheckLabel.setEnabled(frameCheckBox.isSelected());
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, settings,
                                                  ELProperty.create(TEXTS[40]), frameCheckLabel,
                                                  BeanProperty.create(TEXTS[1]));
      bindingGroup.addBinding(autoBinding);
      // On this tab the rows pair up by y: at y 50 delayLabel sits beside repeatSpinner, and at y
      // 80 this label sits beside delaySpinner, both spinners at x 190.
      timingPanel.add(frameCheckLabel, new AbsoluteConstraints(10, 80, 170, 20));

      delaySpinner.setFont(new Font(TEXTS[3], 0, 12));
      // Delay values run from 0 to 999 in whole steps.
      delaySpinner.setModel(new SpinnerNumberModel(0, 0, 999, 1));
      delaySpinner.setEditor(new JSpinner.NumberEditor(delaySpinner));
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, settings,
                                                  ELProperty.create(TEXTS[77]), delaySpinner,
                                                  BeanProperty.create(TEXTS[51]));
      bindingGroup.addBinding(autoBinding);

      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, settings,
                                                  ELProperty.create(TEXTS[40]), delaySpinner,
                                                  BeanProperty.create(TEXTS[1]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      timingPanel.add(delaySpinner, new AbsoluteConstraints(190, 80, 60, 22));

      delayLabel.setFont(new Font(TEXTS[3], 0, 12));
      delayLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      delayLabel.setText(TEXTS[9]);
      // As with frameCheckLabel, this starts from the box's unbound state and is then governed by
      // the TEXTS[40] binding below.
      delayLabel.setEnabled(frameCheckBox.isSelected());
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, settings,
                                                  ELProperty.create(TEXTS[40]), delayLabel,
                                                  BeanProperty.create(TEXTS[1]));
      bindingGroup.addBinding(autoBinding);
      timingPanel.add(delayLabel, new AbsoluteConstraints(20, 50, 160, 20));

      repeatSpinner.setFont(new Font(TEXTS[3], 0, 12));
      repeatSpinner.setModel(new SpinnerNumberModel(0, 0, 999, 1));
      repeatSpinner.setEditor(new JSpinner.NumberEditor(repeatSpinner));
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, settings,
                                                  ELProperty.create(TEXTS[39]), repeatSpinner,
                                                  BeanProperty.create(TEXTS[51]));
      bindingGroup.addBinding(autoBinding);

      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, settings,
                                                  ELProperty.create(TEXTS[40]), repeatSpinner,
                                                  BeanProperty.create(TEXTS[1]));
      // repeatSpinner gets the same pair of bindings as delaySpinner: its own value both ways, and
      // its TEXTS[1] property read from TEXTS[40].
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>

      timingPanel.add(repeatSpinner, new AbsoluteConstraints(190, 50, 60, 22));

      timingCheckBox.setFont(new Font(TEXTS[3], 0, 12));
      timingCheckBox.setText(TEXTS[23]);
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, settings,
                                                  ELProperty.create(TEXTS[24]), timingCheckBox,
                                                  BeanProperty.create(TEXTS[63]));
      bindingGroup.addBinding(autoBinding);

      // timingCheckBox's own TEXTS[1] property follows a separate expression, TEXTS[71], so the
      // box is governed by a different value from the TEXTS[24] value it edits.
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, settings,
                                                  ELProperty.create(TEXTS[71]), timingCheckBox,
                                                  BeanProperty.create(TEXTS[1]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      timingPanel.add(timingCheckBox, new AbsoluteConstraints(30, 120, -1, 20));

      timingLabel.setFont(new Font(TEXTS[3], 0, 12));
      timingLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      // delayLabel and timingLabel show the same text, TEXTS[9].
      timingLabel.setText(TEXTS[9]);
      timingLabel.setEnabled(timingCheckBox.isSelected());
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, settings,
                                                  ELProperty.create(TEXTS[24]), timingLabel,
                                                  BeanProperty.create(TEXTS[1]));
      // timingLabel and timingSpinner both follow TEXTS[24], the value timingCheckBox writes.
      bindingGroup.addBinding(autoBinding);
      timingPanel.add(timingLabel, new AbsoluteConstraints(20, 150, 160, 20));

      timingSpinner.setFont(new Font(TEXTS[3], 0, 12));
      // The timing value is limited to 0 through 255, narrower than the other spinners on this
      // tab, which stop at 999.
      timingSpinner.setModel(new SpinnerNumberModel(0, 0, 255, 1));
      timingSpinner.setEditor(new JSpinner.NumberEditor(timingSpinner));
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, settings,
                                                  ELProperty.create(TEXTS[32]), timingSpinner,
                                                  BeanProperty.create(TEXTS[51]));
      bindingGroup.addBinding(autoBinding);

      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, settings,
                                                  ELProperty.create(TEXTS[24]), timingSpinner,
                                                  BeanProperty.create(TEXTS[1]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      timingPanel.add(timingSpinner, new AbsoluteConstraints(190, 150, 60, 22));

      // Second tab, index 1.
      tabbedPane.addTab(TEXTS[62], timingPanel);

      // displayPanel is the only tab laid out with GroupLayout; its components are added to the
      // panel by the layout groups further down, not by explicit add calls.
      displayPanel.setFont(new Font(TEXTS[3], 0, 12));

      transparencyLabel.setFont(new Font(TEXTS[3], 0, 12));
      transparencyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      transparencyLabel.setText(TEXTS[22]);

      enableTransparencyBox.setFont(new Font(TEXTS[3], 0, 12));
      enableTransparencyBox.setHorizontalAlignment(SwingConstants.RIGHT);
      // With right alignment and LEADING text position, any text of the box is drawn before the
      // box itself, 7 pixels away, and the box ends flush with the right edge of its cell.
      enableTransparencyBox.setHorizontalTextPosition(SwingConstants.LEADING);
      enableTransparencyBox.setIconTextGap(7);
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, config,
                                                  ELProperty.create(TEXTS[58]), enableTransparencyBox,
                                                  BeanProperty.create(TEXTS[63]));
      // Transparency is stored in config under TEXTS[58].
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>

      thirdLabel.setFont(new Font(TEXTS[3], 0, 12));
      thirdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      thirdLabel.setText(TEXTS[80]);

      thirdCombo.setFont(new Font(TEXTS[3], 0, 12));
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      ELProperty thirdProperty = ELProperty.create(TEXTS[13]);
      // Same pattern as styleCombo: a READ_ONCE items binding from TEXTS[13], then a two-way
      // binding on TEXTS[56].
      binding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_ONCE, config, thirdProperty, thirdCombo);
      bindingGroup.addBinding(binding);

      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                  config, ELProperty.create(TEXTS[79]),
                                                  thirdCombo, BeanProperty.create(TEXTS[56]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>

      secondLabel.setFont(new Font(TEXTS[3], 0, 12));
      secondLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      secondLabel.setText(TEXTS[14]);

      secondCombo.setFont(new Font(TEXTS[3], 0, 12));
      secondCombo.setMinimumSize(new Dimension(27, 21));
      secondCombo.setPreferredSize(new Dimension(31, 23));
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      ELProperty secondProperty = ELProperty.create(TEXTS[27]);
      // secondCombo's items are read once from the TEXTS[27] list.
      binding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_ONCE, config, secondProperty, secondCombo);
      bindingGroup.addBinding(binding);

      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                  config, ELProperty.create(TEXTS[49]),
                                                  secondCombo, BeanProperty.create(TEXTS[56]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>

      firstLabel.setFont(new Font(TEXTS[3], 0, 12));
      firstLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      firstLabel.setText(TEXTS[31]);

      firstCombo.setFont(new Font(TEXTS[3], 0, 12));
      firstCombo.setMinimumSize(new Dimension(27, 21));
      firstCombo.setPreferredSize(new Dimension(31, 23));
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      ELProperty firstProperty = ELProperty.create(TEXTS[76]);
      // firstCombo's items binding is READ_WRITE, unlike the READ_ONCE items bindings of
      // styleCombo, thirdCombo and secondCombo, so it is not limited to the single read at bind
      // time.
      binding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_WRITE, config, firstProperty, firstCombo);
      bindingGroup.addBinding(binding);

      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                  config, ELProperty.create(TEXTS[75]),
                                                  firstCombo, BeanProperty.create(TEXTS[56]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>

      colorLabel.setFont(new Font(TEXTS[3], 0, 12));
      colorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      colorLabel.setText(TEXTS[11]);

      chooseFontButton.setToolTipText(TEXTS[0]);
      chooseFontButton.setMaximumSize(new Dimension(50, 50));
      chooseFontButton.setMinimumSize(new Dimension(23, 23));
      // The 23-by-23 preferred size gives the button a small square starting size before the
      // layout stretches it.
      chooseFontButton.setPreferredSize(new Dimension(23, 23));
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, config,
                                                  ELProperty.create(TEXTS[65]), chooseFontButton,
                                                  BeanProperty.create(TEXTS[61]));
      // Both bindings on this button are READ only, from TEXTS[65] and TEXTS[74], so the button
      // shows config values but never writes them; changing them goes through FontButtonListener
      // and onChooseFont.
      bindingGroup.addBinding(autoBinding);

      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, config,
                                                  ELProperty.create(TEXTS[74]), chooseFontButton,
                                                  BeanProperty.create(TEXTS[5]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      chooseFontButton.addActionListener(new FontButtonListener(this));

      pathLabel.setFont(new Font(TEXTS[3], 0, 12));
      pathLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      pathLabel.setText(TEXTS[73]);

      // The user cannot type here; a directory is chosen with browseButton, whose handler stores
      // it through setXBDBD.
      pathField.setEditable(false);
      pathField.setFont(new Font(TEXTS[3], 0, 12));
      pathField.setHorizontalAlignment(SwingConstants.TRAILING);
      //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, config,
                                                  ELProperty.create(TEXTS[55]), pathField,
                                                  BeanProperty.create(TEXTS[5]));
      bindingGroup.addBinding(autoBinding);
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, config,
                                                  ELProperty.create(TEXTS[48]), pathField,
                                                  BeanProperty.create(TEXTS[8]));
      // The second binding reads TEXTS[48] into the field's TEXTS[8] property, separately from the
      // TEXTS[55] text value.
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>

      browseButton.setFont(new Font(TEXTS[3], 0, 12));
      browseButton.setText(TEXTS[67]);
      // Clicks reach onBrowseDirectory through the listener and the browseDirectory entry point.
      browseButton.addActionListener(new BrowseButtonListener(this));

      shadowLabel.setFont(new Font(TEXTS[3], 0, 12));
      shadowLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      shadowLabel.setText(TEXTS[18]);

      shadowCheckBox.setFont(new Font(TEXTS[3], 0, 12));
      shadowCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);
      shadowCheckBox.setHorizontalTextPosition(SwingConstants.LEADING);
      // Same right-edge placement and 7-pixel gap as enableTransparencyBox, so the three check
      // boxes on this tab line up.
      shadowCheckBox.setIconTextGap(7);
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, config,
                                                  ELProperty.create(TEXTS[54]), shadowCheckBox,
                                                  BeanProperty.create(TEXTS[63]));
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>

      soundLabel.setFont(new Font(TEXTS[3], 0, 12));
      soundLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      soundLabel.setText(TEXTS[7]);

      enableSoundBox.setFont(new Font(TEXTS[3], 0, 12));
      enableSoundBox.setEnabled(true);
      enableSoundBox.setHorizontalAlignment(SwingConstants.RIGHT);
      enableSoundBox.setHorizontalTextPosition(SwingConstants.LEADING);
      enableSoundBox.setIconTextGap(7);
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                  config, ELProperty.create(TEXTS[70]), enableSoundBox,
                                                  BeanProperty.create(TEXTS[63]));
      // Sound is stored in config under TEXTS[70].
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>

      GroupLayout displayPanelLayout = new GroupLayout(displayPanel);
      displayPanel.setLayout(displayPanelLayout);
      // The horizontal group builds two columns divided by an unrelated-size gap: right-aligned
      // labels on the left, and on the right the controls at a preferred width of 146, or the
      // 120-pixel path field plus a 20-pixel browse button, all free to stretch.
      displayPanelLayout.setHorizontalGroup(
         displayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(displayPanelLayout.createSequentialGroup()
               .addContainerGap()
               .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(colorLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(secondLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(thirdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addGroup(GroupLayout.Alignment.TRAILING, displayPanelLayout.createSequentialGroup()
                     .addGap(0,0,Short.MAX_VALUE)
                     .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(firstLabel)
                        .addComponent(pathLabel)
                        .addComponent(transparencyLabel, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)))
                  .addGroup(displayPanelLayout.createSequentialGroup()
                     .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(shadowLabel, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
                        .addComponent(soundLabel))
                     .addGap(0,0,Short.MAX_VALUE)))
               .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
               .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(chooseFontButton, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                  .addComponent(thirdCombo, 0, 146, Short.MAX_VALUE)
                  .addComponent(secondCombo, 0, 146, Short.MAX_VALUE)
                  .addComponent(firstCombo, 0, 146, Short.MAX_VALUE)
                  .addGroup(GroupLayout.Alignment.TRAILING, displayPanelLayout.createSequentialGroup()
                     .addComponent(pathField, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                     .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                  .addGroup(displayPanelLayout.createSequentialGroup()
                     .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(enableTransparencyBox)
                        .addComponent(shadowCheckBox)
                        .addComponent(enableSoundBox))
                     .addGap(0,0,Short.MAX_VALUE)))
               .addContainerGap()));
      // The vertical group stacks rows from the top: the transparency label with the third, second
      // and first combo rows under it, beside the transparency box; then colour label with font
      // button, the path row, the shadow row, the sound row, and a fixed 48-pixel gap below;
      // BASELINE groups line up each label's text with its control's text.
      displayPanelLayout.setVerticalGroup(
         displayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(displayPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(displayPanelLayout.createSequentialGroup().addComponent(transparencyLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addGap(11)
                  .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(thirdLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                     .addComponent(thirdCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                  .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(secondLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                     .addComponent(secondCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                  .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(firstLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                     .addComponent(firstCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
               .addComponent(enableTransparencyBox))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(chooseFontButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(colorLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(pathField, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
               .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
               .addComponent(pathLabel))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(shadowCheckBox)
               .addComponent(shadowLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
            .addGap(7)
            .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(enableSoundBox)
               .addComponent(soundLabel))
            .addGap(48))
      );

      // Third tab, index 2.
      tabbedPane.addTab(TEXTS[53], displayPanel);

      // The outer empty border keeps 3 pixels between the panel edge and the titled border drawn
      // inside it.
      pathPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3),
                                                               BorderFactory.createTitledBorder("")));
      pathPanel.setFont(new Font(TEXTS[3], 0, 12));
      pathPanel.setLayout(new AbsoluteLayout());

      prefixLabel.setFont(new Font(TEXTS[3], 0, 12));
      prefixLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      prefixLabel.setText(TEXTS[26]);

      // On this tab labels span x 10 to 80 and fields x 90 to 280, in rows at y 50, 80 and 110.
      pathPanel.add(prefixLabel, new AbsoluteConstraints(10, 50, 70, 20));

      prefixField.setEditable(false);
      prefixField.setFont(new Font(TEXTS[3], 0, 12));
      // Not editable and not focusable, the field is also skipped by keyboard focus traversal.
      prefixField.setFocusable(false);
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_ONCE, config,
                                                  ELProperty.create(TEXTS[72]), prefixField,
                                                  BeanProperty.create(TEXTS[5]));
      // READ_ONCE means the field shows the TEXTS[72] value as it stood at bind time and is not
      // refreshed while the dialog remains open.
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>

      pathPanel.add(prefixField, new AbsoluteConstraints(90, 50, 190, 20));

      pathPrefixLabel.setFont(new Font(TEXTS[3], 0, 12));
      pathPrefixLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      pathPrefixLabel.setText(TEXTS[50]);

      pathPanel.add(pathPrefixLabel, new AbsoluteConstraints(10, 80, 70, 20));

      pathInputField.setFont(new Font(TEXTS[3], 0, 12));
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, config,
                                                  ELProperty.create(TEXTS[35]), pathInputField,
                                                  BeanProperty.create(TEXTS[2]));
      // This is the only text field bound on target property TEXTS[2]; the other text fields use
      // TEXTS[5].
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>
      pathInputField.addFocusListener(new PathFieldFocusListener(this));

      // The focus listener reaches onPathFocusGained, which selects the whole text, so typing
      // after tabbing in replaces the entire value.
      pathPanel.add(pathInputField, new AbsoluteConstraints(90, 80, 190, 20));

      sampleLabel.setFont(new Font(TEXTS[3], 0, 12));
      sampleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      sampleLabel.setText(TEXTS[44]);

      pathPanel.add(sampleLabel, new AbsoluteConstraints(10, 110, 70, 20));

      sampleField.setEditable(false);
      sampleField.setFont(new Font(TEXTS[3], 0, 12));
      sampleField.setFocusable(false);
         //<editor-fold defaultstate="collapsed" desc=" EL Binding ">
      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, config,
                                                  ELProperty.create(TEXTS[16]), sampleField,
                                                  BeanProperty.create(TEXTS[5]));
      bindingGroup.addBinding(autoBinding);

      autoBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, config,
                                                  ELProperty.create(TEXTS[16]), sampleField,
                                                  BeanProperty.create(TEXTS[8]));
      // sampleField carries two READ_WRITE bindings from the same TEXTS[16] source, one into
      // TEXTS[5] and one into TEXTS[8].
      bindingGroup.addBinding(autoBinding);
      // </editor-fold>

      pathPanel.add(sampleField, new AbsoluteConstraints(90, 110, 190, 20));

      colorLinkButton.setForeground(new Color(0, 0, 204));
      colorLinkButton.setText("");
      colorLinkButton.setToolTipText(TEXTS[37]);
      // Style 1 is Font.BOLD, the only bold font set in the dialog.
      colorLinkButton.setFont(new Font(TEXTS[3], 1, 12));
      colorLinkButton.setInheritsPopupMenu(true);

      // The button sits at x 280, right where sampleField ends (90 + 190), on the same y 110 row.
      pathPanel.add(colorLinkButton, new AbsoluteConstraints(280, 110, 20, 20));

      // setAction copies the action's properties, including its name as the button text, so
      // setText must come afterwards for TEXTS[4] to be the text shown; swapping the two calls
      // would leave the action's name.
      helpLinkButton.setAction(Actions.LINK_ACTION);
      helpLinkButton.setForeground(new Color(0, 0, 204));
      helpLinkButton.setText(TEXTS[4]);
      helpLinkButton.setFont(new Font(TEXTS[3], 0, 12));
      helpLinkButton.setHorizontalAlignment(SwingConstants.CENTER);
      helpLinkButton.setHorizontalTextPosition(SwingConstants.CENTER);
      helpLinkButton.setMargin(new Insets(2, 2, 2, 2));

      pathPanel.add(helpLinkButton, new AbsoluteConstraints(40, 180, 230, 20));

      // Fourth and last tab, index 3.
      tabbedPane.addTab(TEXTS[10], pathPanel);

      // The tabbed pane spans y 5 to 315, leaving room for closeButton at y 330 inside the
      // 370-pixel main panel.
      mainPanel.add(tabbedPane, new AbsoluteConstraints(5, 5, 310, 310));

      closeButton.setFont(new Font(TEXTS[3], 0, 12));
      closeButton.setText(TEXTS[34]);
      // As the default button, closeButton is triggered by Enter unless the focused component
      // consumes Enter itself.
      getRootPane().setDefaultButton(closeButton);
      closeButton.addActionListener(new CloseButtonListener(this));

      mainPanel.add(closeButton, new AbsoluteConstraints(220, 330, 80, -1));

      // mainPanel fills a fixed 320-by-370 area; with setResizable(false) the dialog keeps the
      // size pack() gives it.
      getContentPane().add(mainPanel, new AbsoluteConstraints(0, 0, 320, 370));

      // bind() activates every binding collected above at once: all sync their targets now, READ
      // and READ_WRITE ones keep listening afterwards, READ_ONCE ones do not.
      bindingGroup.bind();

      // pack() sizes the dialog from the content pane's preferred size, which here is set by the
      // 320-by-370 constraint on mainPanel.
      pack();
   }

   /**
    * The event is ignored and cancel behaves exactly like close; nothing here restores values the
    * READ_WRITE bindings have already written.
    */
   private void onCancelAction(ActionEvent evt) {
      closeDialog();
   }

   /**
    * Same path as cancel: the window event is ignored and closeDialog does the work.
    */
   private void onWindowClosing(WindowEvent evt) {
      closeDialog();
   }

   /**
    * The start folder is Settings.getMediaPath(); when that path does not exist, its parent is
    * used instead, so a missing /a/b/c opens the chooser at /a/b, and a null start lets
    * JFileChooser fall back to its default directory.
    */
   private void onBrowseDirectory(ActionEvent evt) {
      lastDirectory = Settings.getMediaPath();
      if (lastDirectory != null && ! new File(lastDirectory).exists()) {
         lastDirectory = new File(lastDirectory).getParent();
      }
      JFileChooser chooser = new JFileChooser(lastDirectory);
      // DIRECTORIES_ONLY makes the chooser return folders, never files.
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      chooser.setDialogTitle(TEXTS[81]);
      int result = chooser.showOpenDialog(this);
      // Only APPROVE_OPTION stores anything, so cancelling or an error leaves the setting as it
      // was; the absolute path gets File.separator appended, so /a/b is stored as /a/b/.
      if (result == JFileChooser.APPROVE_OPTION) {
         Settings.getInstance().setXBDBD(chooser.getSelectedFile().getAbsolutePath() + File.separator);
      }
   }

   private void onPathFocusGained(FocusEvent evt) {
      // Called through pathFocusGained each time the field gains focus.
      pathInputField.selectAll();
   }

   private void onChooseFont(ActionEvent evt) {
      // The chooser opens on the font of ColumnTablePanel's table, not on this dialog's font.
      Font font = JFontChooser.showDialog(this, TEXTS[0],
                                          ColumnTablePanel.getInstance().getTable().getFont());
      // A null result is ignored; any other font is passed to Settings.applyFont.
      if (font != null) {
         Settings.applyFont(font);
      }
   }

   /**
    * The steps run in a fixed order: AppConfig is saved while the dialog still exists,
    * AfterCloseTask is only queued so it runs on the event thread after this method and the
    * current event finish, by then dispose() has run, and the MainFrame2 flag is cleared last.
    */
   private void closeDialog() {
      AppConfig.getInstance().save();
      SwingUtilities.invokeLater(new AfterCloseTask(this));
      dispose();
      MainFrame2.getInstance().setDialogOpen(false);
   }

   // Entry points used by the listener classes of this dialog
   static void close(SettingsDialog4 dialog) {
      // Having no access modifier, these are visible only inside package seldanor, while the
      // handlers they forward to stay private; close skips the handler layer and calls closeDialog
      // directly.
      dialog.closeDialog();
   }

   static void cancel(SettingsDialog4 dialog, ActionEvent evt) {
      // Both cancel and windowClosing reach closeDialog through handlers that ignore their event
      // argument.
      dialog.onCancelAction(evt);
   }

   static void windowClosing(SettingsDialog4 dialog, WindowEvent evt) {
      dialog.onWindowClosing(evt);
   }

   static void chooseFont(SettingsDialog4 dialog, ActionEvent evt) {
      // Forwards to onChooseFont, which shows the font chooser modally over this dialog.
      dialog.onChooseFont(evt);
   }

   static void browseDirectory(SettingsDialog4 dialog, ActionEvent evt) {
      // Forwards to onBrowseDirectory, which opens a folder chooser.
      dialog.onBrowseDirectory(evt);
   }

   static void pathFocusGained(SettingsDialog4 dialog, FocusEvent evt) {
      // Forwards to onPathFocusGained.
      dialog.onPathFocusGained(evt);
   }

   /**
    * config holds the Settings singleton and settings the Settings3 singleton; both are assigned
    * in initComponents, serve only as binding sources, and config alone is behind the display and
    * path tabs.
    */
   private Settings config;
   private Settings3 settings;
   /**
    * One group owns every binding of the dialog, so a single bind() call activates them all
    * together.
    */
   private BindingGroup bindingGroup;

   private JButton closeButton;
   private JCheckBox enableTransparencyBox;
   private JLabel transparencyLabel;
   private JLinkButton helpLinkButton;
   private JTextField pathField;
   private JCheckBox enableSoundBox;
   private JLabel soundLabel;
   private JLabel ratioValueLabel;
   private JLabel ratioLabel;
   private JSpinner ratioSpinner;
   private JRadioButton optionYesButton;
   private JRadioButton optionNoButton;
   private JComboBox fontCombo;
   private JLabel fontLabel;
   private JLabel pathLabel;
   private JButton browseButton;
   private JLabel colorLabel;
   private JLinkButton colorLinkButton;
   private JCheckBox shadowCheckBox;
   private JLabel shadowLabel;
   private JComboBox styleCombo;
   private JLabel styleLabel;
   private JLabel prefixLabel;
   private JTextField prefixField;
   private JTextField sampleField;
   private JLabel sampleLabel;
   private JTextField pathInputField;
   private JLabel pathPrefixLabel;
   private JPanel pathPanel;
   private JComboBox firstCombo;
   private JLabel firstLabel;
   private JComboBox secondCombo;
   private JLabel secondLabel;
   private JComboBox thirdCombo;
   private JLabel thirdLabel;
   private JButton chooseFontButton;
   private JPanel displayPanel;
   private JPanel generalPanel;
   /**
    * Holds the four tabs in the order they were added; selectTab looks them up here by title.
    */
   private JTabbedPane tabbedPane;
   private JButton okButton;
   /**
    * Groups optionNoButton and optionYesButton so that at most one of them is on.
    */
   private ButtonGroup radioGroup;
   private JLabel radioLabel;
   private JPanel mainPanel;
   private JSpinner frameSpinner;
   private JLabel frameLabel;
   private JSpinner heightSpinner;
   private JLabel heightLabel;
   private JSpinner minuteSpinner;
   private JSpinner secondSpinner;
   private JLabel sizeLabel;
   private JSpinner sizeSpinner;
   private JPanel timingPanel;
   private JCheckBox frameCheckBox;
   private JLabel frameCheckLabel;
   private JSpinner delaySpinner;
   private JLabel delayLabel;
   private JSpinner repeatSpinner;
   private JCheckBox timingCheckBox;
   private JLabel timingLabel;
   private JSpinner timingSpinner;
   /**
    * Reassigned from Settings.getMediaPath() at the start of every browse, so no value carries
    * over from one browse to the next.
    */
   private String lastDirectory;

   /**
    * Assigned once in the static initializer; indices 0 to 82 are used throughout, so a new text
    * must go at index 83 or later to keep every existing index pointing at its entry.
    */
   private static final String[] TEXTS;

   // The texts are stored encoded; each character is XOR-ed with a key that repeats every five characters
   static {
      // Eight rows of ten plus three make 83 entries, and the position of each entry fixes the
      // index used for it elsewhere.
      String[] encoded = {
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", ""
      };
      // The decoded array has exactly the length of the stored one, so index n of TEXTS always
      // comes from entry n.
      TEXTS = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         // toCharArray returns a new array, so decoding in place leaves the stored strings
         // untouched.
         char[] chars = encoded[index].toCharArray();
         for (int position = 0; position < chars.length; position++) {
            int key;
            // The key depends only on the position modulo 5 and restarts with every string:
            // position 7 takes the case 2 key and position 10 takes the case 0 key.
            switch (position % 5) {
            case 0:
               key = 109;
               break;
            case 1:
               key = 31;
               break;
            case 2:
               key = 106;
               break;
            case 3:
               key = 50;
               break;
            default:
               key = 26;
               break;
            }
            // XOR with the same key is its own inverse, so applying these keys again to a decoded
            // string would give back its stored form.
            chars[position] = (char) (chars[position] ^ key);
         }
         // intern() makes identical decoded entries share one canonical instance, the same one any
         // equal string literal resolves to.
         TEXTS[index] = new String(chars).intern();
      }
   }
}
