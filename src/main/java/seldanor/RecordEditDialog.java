/*
 * A modal Swing dialog for viewing, creating, editing and deleting Equipment records held in the
 * Settings3 store. A combo box lists the stored records, and choosing one copies its values into
 * text fields, five date spinners, a check box and a count spinner. The five buttons write the
 * form back into a new or existing record, remove the selected record, or close the dialog, and
 * every save refreshes the combo and notifies the rest of the application. The updating flag
 * brackets each programmatic fill, and the static accessors at the end let the separate listener
 * classes reach the private state and handlers. The constructor must run initComponents before it
 * wires listeners, and dispose reverses the spinner registrations that the constructor makes.
 */
package seldanor;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TimeZone;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * The form is built in initComponents with absolute pixel positions. Events reach the private
 * handlers only through the listener objects created here, which call back through the static
 * accessors at the bottom of the class.
 */
class RecordEditDialog extends JDialog {
   /**
    * A single instance is registered with SpinnerSupport in the constructor and unregistered in
    * dispose. It must therefore stay the same object for the life of the dialog, or the
    * unregistration would not match the registration.
    */
   private ChangeListener spinnerListener = new ButtonStateListener(this);
   private SpinnerDateModel createdDateModel;
   private javax.swing.JLabel createdLabel;
   private javax.swing.JLabel createdSeparatorLabel;
   private javax.swing.JSpinner createdSpinner;
   private javax.swing.JTextField createdExtraField;
   private javax.swing.JLabel createdSuffixLabel;
   private javax.swing.JTextField createdTextField;
   private SpinnerDateModel lastDateModel;
   /**
    * A single shared instance is attached to every text field in detailPanel by the constructor
    * loop.
    */
   private KeyAdapter fieldKeyListener = new FieldKeyHandler(this);
   private javax.swing.JCheckBox enabledCheckBox;
   private SpinnerDateModel dueDateModel;
   private SpinnerDateModel startDateModel;
   private SpinnerDateModel endDateModel;
   /**
    * This flag is true only between the first and last statements of fillFields, and isUpdating
    * exposes it to the listener classes.
    */
   private boolean updating = false;
   private SpinnerNumberModel countModel;

   private javax.swing.JComboBox recordCombo;
   private javax.swing.JLabel recordLabel;
   private javax.swing.JButton saveButton;
   private javax.swing.JButton searchButton;
   private javax.swing.JButton closeButton;
   private javax.swing.JButton removeButton;
   private javax.swing.JButton applyButton;
   private javax.swing.JPanel contentPanel;
   private javax.swing.JLabel endSeparatorLabel;
   private javax.swing.JSpinner endDateSpinner;
   private javax.swing.JTextField endTextField;
   private javax.swing.JLabel endNumberLabel;
   private javax.swing.JLabel endSuffixLabel;
   private javax.swing.JLabel endLabel;
   private javax.swing.JFormattedTextField endNumberField;
   private javax.swing.JTextField endTimeField;
   private javax.swing.JLabel reminderLabel;
   private javax.swing.JLabel reminderTextLabel;
   private javax.swing.JLabel statusLabel;
   private javax.swing.JLabel startLabel;
   private javax.swing.JTextField startTextField;
   private javax.swing.JPanel detailPanel;
   private javax.swing.JSpinner countSpinner;
   private javax.swing.JLabel dueNumberLabel;
   private javax.swing.JLabel dueSuffixLabel;
   private javax.swing.JSpinner dueDateSpinner;
   private javax.swing.JLabel startSeparatorLabel;
   private javax.swing.JTextField dueTextField;
   private javax.swing.JSpinner reminderDateSpinner;
   private javax.swing.JLabel startSuffixLabel;
   private javax.swing.JLabel dueSeparatorLabel;
   private javax.swing.JTextField dueTimeField;
   private javax.swing.JTextField startTimeField;
   private javax.swing.JSpinner startDateSpinner;
   private javax.swing.JLabel dueLabel;
   private javax.swing.JFormattedTextField dueNumberField;
   private javax.swing.JLabel hintLabel;
   private javax.swing.JLabel infoLabel;
   private javax.swing.JTextField infoField;
   /**
    * Every text resource of the dialog (titles, button texts, the font name, the icon path, the
    * time-zone ID and the property name) is looked up in this table by fixed index.
    */
   private static final String[] labels;

   // Encoded string table, decoded once when the class loads
   static {
      // The output table is sized from this array, so each index used elsewhere must exist here.
      String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
      labels = new String[encoded.length];
      for(int index = 0; index < encoded.length; ++index) {
         labels[index] = decode(encoded[index]);
      }
   }

   /**
    * Each character is XORed with one of five keys chosen by its position modulo 5, so positions
    * 0, 5, 10 and so on share a key. Applying the method twice restores the input, and an empty
    * input returns an empty string.
    */
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for(int index = 0; index < chars.length; ++index) {
         int key;
         // The key cycle restarts every five characters, so the result depends on each character's
         // position as well as its value.
         switch(index % 5) {
            case 0:
               key = 25;
               break;
            case 1:
               key = 67;
               break;
            case 2:
               key = 126;
               break;
            case 3:
               key = 45;
               break;
            default:
               key = 53;
               break;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      // The call to intern returns the canonical instance, so equal entries share one String
      // object.
      return new String(chars).intern();
   }

   /**
    * The edit-start hook enables saving and applying and locks the combo, so the selection cannot
    * change while edits are pending. fillFields reverses the combo lock and the saveButton state,
    * but it leaves applyButton as it is.
    */
   private void onEditStarted(ActionEvent event) {
      saveButton.setEnabled(true);
      applyButton.setEnabled(true);
      recordCombo.setEnabled(false);
   }

   /**
    * The order of steps matters: the components must exist before the loop walks detailPanel. The
    * combo must also exist before populateRecords fills it, because the selection it makes can
    * trigger the combo's item listener.
    */
   RecordEditDialog(java.awt.Frame parent) {
      super(parent);
      initComponents();

      // Only the direct children of detailPanel are visited. The combo and the buttons sit in
      // contentPanel and get neither listener.
      java.awt.Component[] components = detailPanel.getComponents();
      int count = components.length;

      // Text fields get the key listener; spinners commit every valid edit and report changes
      for(int index = 0; index < count; ++index) {
         java.awt.Component component = components[index];
         // JFormattedTextField is a subclass of JTextField, so the two number fields also receive
         // the key listener.
         if(component instanceof javax.swing.JTextField) {
            ((javax.swing.JTextField)component).addKeyListener(fieldKeyListener);
         } else if(component instanceof javax.swing.JSpinner) {
            ((DefaultFormatter)((JFormattedTextField)((javax.swing.JSpinner)component).getEditor().getComponent(0)).getFormatter()).setCommitsOnValidEdit(true);
            ((javax.swing.JSpinner)component).addChangeListener(new SpinnerCommitListener(this));
         }
      }

      setLocation(Settings.locationFor(parent, this));
      // Passing null selects the last record in the list, and the selection clears when the list
      // is empty.
      populateRecords(null);
      // The same five date spinners are handed to SpinnerSupport.stopEditingText in dispose.
      // countSpinner is not in either list.
      SpinnerSupport.emptyText(startDateSpinner, false);
      SpinnerSupport.emptyText(endDateSpinner, false);
      SpinnerSupport.emptyText(dueDateSpinner, false);
      SpinnerSupport.emptyText(createdSpinner, false);
      SpinnerSupport.emptyText(reminderDateSpinner, false);
      // This registration is paired with stopListeningForEnterAndEsc in dispose and uses the same
      // listener object.
      SpinnerSupport.listenForEnterAndEsc(spinnerListener);
      // WHEN_IN_FOCUSED_WINDOW makes Escape and F1 work whichever component inside the dialog has
      // focus.
      getRootPane().registerKeyboardAction(new HideAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
      getRootPane().registerKeyboardAction(new FileOpenAction(labels[22]), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
   }

   /**
    * The combo is cleared and rebuilt from the store on each call, so it always mirrors the store
    * after a save or delete.
    */
   private void populateRecords(Equipment equipment) {
      recordCombo.removeAllItems();
      Iterator iterator = Settings3.getInstance().getEquipments().getEquipments().iterator();

      while(iterator.hasNext()) {
         Equipment next = (Equipment)iterator.next();
         // A record that is null, or whose toString is null or empty, is left out of the combo, so
         // it can never be selected or edited here.
         if(next != null && next.toString() != null && !next.toString().isEmpty()) {
            recordCombo.addItem(next);
         }
      }

      if(equipment != null) {
         recordCombo.setSelectedItem(equipment);
      } else {
         // With no items the index becomes -1, which JComboBox treats as clearing the selection.
         // With three items it becomes 2, the last one.
         recordCombo.setSelectedIndex(recordCombo.getItemCount() - 1);
      }

   }

   /**
    * A null argument resets the form to defaults: empty texts, today's date at midnight in every
    * spinner, the check box selected, a count of 0 and the remove button disabled.
    */
   private void fillFields(Equipment equipment) {
      // The flag is set before any field changes, so every document and spinner event caused by
      // this method sees isUpdating as true.
      updating = true;
      // Null record values become empty text, which mirrors saveRecord, where blank text becomes
      // null.
      startTextField.setText(equipment != null && equipment.hn != null?equipment.hn:"");
      startTimeField.setText(equipment != null && equipment.hnS != null?equipment.hnS:"");
      // The deprecated Date constructor receives the current year, month and day and no time, so
      // the default is today at 00:00 in local time.
      startDateModel.setValue(equipment != null?equipment.getHnDate():new Date(new Date().getYear(), new Date().getMonth(), new Date().getDate()));
      endTextField.setText(equipment != null && equipment.m != null?equipment.m:"");
      endNumberField.setText(equipment != null && equipment.mSi != null?equipment.mSi:"");
      endTimeField.setText(equipment != null && equipment.mSe != null?equipment.mSe:"");
      endDateModel.setValue(equipment != null?equipment.getMDate():new Date(new Date().getYear(), new Date().getMonth(), new Date().getDate()));
      dueTextField.setText(equipment != null && equipment.r != null?equipment.r:"");
      dueNumberField.setText(equipment != null && equipment.rSi != null?equipment.rSi:"");
      dueTimeField.setText(equipment != null && equipment.rSe != null?equipment.rSe:"");
      dueDateModel.setValue(equipment != null?equipment.getRDate():new Date(new Date().getYear(), new Date().getMonth(), new Date().getDate()));
      createdTextField.setText(equipment != null && equipment.a != null?equipment.a:"");
      createdExtraField.setText(equipment != null && equipment.aS != null?equipment.aS:"");
      createdDateModel.setValue(equipment != null?equipment.getADate():new Date(new Date().getYear(), new Date().getMonth(), new Date().getDate()));
      enabledCheckBox.setSelected(equipment != null?equipment.ac:true);
      lastDateModel.setValue(equipment != null?equipment.getIDate():new Date(new Date().getYear(), new Date().getMonth(), new Date().getDate()));
      // A null count is shown as 0, the inverse of saveRecord, which stores 0 as null.
      countModel.setValue(Integer.valueOf(equipment != null && equipment.pj != null?equipment.pj.intValue():0));
      // A record that reports isReadOnly can be shown and edited, but removeButton stays disabled
      // for it.
      removeButton.setEnabled(equipment != null && !equipment.isReadOnly());
      saveButton.setEnabled(false);
      recordCombo.setEnabled(true);
      // Because the flag is cleared last, any listener that checks it sees the whole fill as one
      // programmatic change.
      updating = false;
   }

   /**
    * Each of the four detail rows repeats one pattern at y 20, 50, 80 and 110: a label at x 20, a
    * text field at x 90, an optional number field at x 220, a separator label at x 280, a second
    * text field at x 350, a suffix label at x 500 and a date spinner at x 540.
    */
   private void initComponents() {
      this.statusLabel = new javax.swing.JLabel();
      this.hintLabel = new javax.swing.JLabel();
      this.infoLabel = new javax.swing.JLabel();
      this.infoField = new javax.swing.JTextField();
      this.contentPanel = new javax.swing.JPanel();
      this.detailPanel = new javax.swing.JPanel();
      this.startLabel = new javax.swing.JLabel();
      this.startTextField = new javax.swing.JTextField();
      this.startSeparatorLabel = new javax.swing.JLabel();
      this.startTimeField = new javax.swing.JTextField();
      this.startSuffixLabel = new javax.swing.JLabel();
      this.startDateSpinner = new javax.swing.JSpinner();
      this.endLabel = new javax.swing.JLabel();
      this.endTextField = new javax.swing.JTextField();
      this.endNumberLabel = new javax.swing.JLabel();
      // The format passed here is replaced later by setFormatterFactory, so the integer formatter
      // installed there decides what the field accepts.
      this.endNumberField = new javax.swing.JFormattedTextField(Detail.getFormat(labels[4]));
      this.endSeparatorLabel = new javax.swing.JLabel();
      this.endTimeField = new javax.swing.JTextField();
      this.endSuffixLabel = new javax.swing.JLabel();
      this.endDateSpinner = new javax.swing.JSpinner();
      this.dueLabel = new javax.swing.JLabel();
      this.dueTextField = new javax.swing.JTextField();
      this.dueNumberLabel = new javax.swing.JLabel();
      this.dueNumberField = new javax.swing.JFormattedTextField(Detail.getFormat(labels[4]));
      this.dueSeparatorLabel = new javax.swing.JLabel();
      this.dueTimeField = new javax.swing.JTextField();
      this.dueSuffixLabel = new javax.swing.JLabel();
      this.dueDateSpinner = new javax.swing.JSpinner();
      this.createdLabel = new javax.swing.JLabel();
      this.createdTextField = new javax.swing.JTextField();
      this.createdSeparatorLabel = new javax.swing.JLabel();
      this.createdExtraField = new javax.swing.JTextField();
      this.createdSuffixLabel = new javax.swing.JLabel();
      this.createdSpinner = new javax.swing.JSpinner();
      this.enabledCheckBox = new javax.swing.JCheckBox();
      this.reminderTextLabel = new javax.swing.JLabel();
      this.reminderDateSpinner = new javax.swing.JSpinner();
      this.reminderLabel = new javax.swing.JLabel();
      this.countSpinner = new javax.swing.JSpinner();
      this.recordLabel = new javax.swing.JLabel();
      this.recordCombo = new javax.swing.JComboBox();
      this.searchButton = new javax.swing.JButton();
      this.removeButton = new javax.swing.JButton();
      this.saveButton = new javax.swing.JButton();
      this.applyButton = new javax.swing.JButton();
      this.closeButton = new javax.swing.JButton();
      this.statusLabel.setFont(new Font(labels[14], 0, 10));
      this.statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.statusLabel.setText("");
      this.hintLabel.setFont(new Font(labels[14], 0, 10));
      this.hintLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.hintLabel.setText("");
      this.infoLabel.setFont(new Font(labels[14], 0, 12));
      this.infoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.infoLabel.setText(labels[2]);
      this.infoField.setEditable(false);
      this.infoField.setFont(new Font(labels[14], 0, 12));
      this.infoField.setHorizontalAlignment(SwingConstants.RIGHT);
      this.infoField.setText("");
      this.setTitle(labels[19]);
      this.setIconImage((new ImageIcon(this.getClass().getResource(labels[6]))).getImage());
      // Because the dialog is modal, setVisible(true) blocks its caller until the dialog is hidden
      // or disposed.
      this.setModal(true);
      this.setName(this.getTitle());
      this.addWindowListener(new DialogWindowAdapter(this));
      this.addComponentListener(new ResizeListener(this));
      this.getContentPane().setLayout(new AbsoluteLayout());
      this.contentPanel.setLayout(new AbsoluteLayout());
      this.detailPanel.setFont(new Font(labels[14], 0, 12));
      this.detailPanel.setOpaque(false);
      this.detailPanel.setLayout(new AbsoluteLayout());
      this.startLabel.setFont(new Font(labels[14], 0, 12));
      this.startLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.startLabel.setText(labels[17]);
      this.detailPanel.add(this.startLabel, new AbsoluteConstraints(20, 20, 60, 20));
      this.startTextField.setFont(new Font(labels[14], 0, 12));
      this.detailPanel.add(this.startTextField, new AbsoluteConstraints(90, 20, 120, 20));
      this.startSeparatorLabel.setFont(new Font(labels[14], 0, 12));
      this.startSeparatorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.startSeparatorLabel.setText(labels[3]);
      this.detailPanel.add(this.startSeparatorLabel, new AbsoluteConstraints(280, 20, 60, 20));
      this.startTimeField.setFont(new Font(labels[14], 0, 12));
      this.detailPanel.add(this.startTimeField, new AbsoluteConstraints(350, 20, 130, 20));
      this.startSuffixLabel.setFont(new Font(labels[14], 0, 12));
      this.startSuffixLabel.setHorizontalAlignment(SwingConstants.LEFT);
      this.startSuffixLabel.setText(labels[8]);
      this.detailPanel.add(this.startSuffixLabel, new AbsoluteConstraints(500, 20, 30, 20));
      this.startDateSpinner.setFont(new Font(labels[14], 0, 12));
      // With null bounds the model has no minimum or maximum, and each arrow click steps the date
      // by one day of the month.
      this.startDateModel = new SpinnerDateModel(new Date(new Date().getYear(), new Date().getMonth(), new Date().getDate()), null, null, Calendar.DAY_OF_MONTH);
      this.startDateSpinner.setModel(this.startDateModel);
      // The date pattern is taken from the default locale's SHORT date format, so the spinner text
      // follows the locale's short date style.
      this.startDateSpinner.setEditor(new JSpinner.DateEditor(this.startDateSpinner, ((java.text.SimpleDateFormat)java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)).toPattern()));
      this.detailPanel.add(this.startDateSpinner, new AbsoluteConstraints(540, 20, 80, 22));
      this.endLabel.setFont(new Font(labels[14], 0, 12));
      this.endLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.endLabel.setText(labels[12]);
      this.detailPanel.add(this.endLabel, new AbsoluteConstraints(20, 50, 60, 20));
      this.endTextField.setFont(new Font(labels[14], 0, 12));
      this.detailPanel.add(this.endTextField, new AbsoluteConstraints(90, 50, 120, 20));
      this.endNumberLabel.setFont(new Font(labels[14], 0, 12));
      this.endNumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.endNumberLabel.setText(labels[0]);
      this.detailPanel.add(this.endNumberLabel, new AbsoluteConstraints(250, 50, 20, 20));
      // The integer instance parses whole numbers only, so fractional input is not accepted as a
      // value.
      this.endNumberField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(NumberFormat.getIntegerInstance())));
      this.endNumberField.setFont(new Font(labels[14], 0, 12));
      this.detailPanel.add(this.endNumberField, new AbsoluteConstraints(220, 50, 30, 20));
      this.endSeparatorLabel.setFont(new Font(labels[14], 0, 12));
      this.endSeparatorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.endSeparatorLabel.setText(labels[3]);
      this.detailPanel.add(this.endSeparatorLabel, new AbsoluteConstraints(280, 50, 60, 20));
      this.endTimeField.setFont(new Font(labels[14], 0, 12));
      this.detailPanel.add(this.endTimeField, new AbsoluteConstraints(350, 50, 130, 20));
      this.endSuffixLabel.setFont(new Font(labels[14], 0, 12));
      this.endSuffixLabel.setHorizontalAlignment(SwingConstants.LEFT);
      this.endSuffixLabel.setText(labels[8]);
      this.detailPanel.add(this.endSuffixLabel, new AbsoluteConstraints(500, 50, 30, 20));
      this.endDateSpinner.setFont(new Font(labels[14], 0, 12));
      this.endDateModel = new SpinnerDateModel(new Date(new Date().getYear(), new Date().getMonth(), new Date().getDate()), null, null, Calendar.DAY_OF_MONTH);
      this.endDateSpinner.setModel(this.endDateModel);
      this.endDateSpinner.setEditor(new JSpinner.DateEditor(this.endDateSpinner, ((java.text.SimpleDateFormat)java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)).toPattern()));
      this.detailPanel.add(this.endDateSpinner, new AbsoluteConstraints(540, 50, 80, 22));
      this.dueLabel.setFont(new Font(labels[14], 0, 12));
      this.dueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.dueLabel.setText(labels[13]);
      this.detailPanel.add(this.dueLabel, new AbsoluteConstraints(20, 80, 60, 20));
      this.dueTextField.setFont(new Font(labels[14], 0, 12));
      this.detailPanel.add(this.dueTextField, new AbsoluteConstraints(90, 80, 120, 20));
      this.dueNumberLabel.setFont(new Font(labels[14], 0, 12));
      this.dueNumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.dueNumberLabel.setText(labels[0]);
      this.detailPanel.add(this.dueNumberLabel, new AbsoluteConstraints(250, 80, 20, 20));
      this.dueNumberField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(NumberFormat.getIntegerInstance())));
      this.dueNumberField.setFont(new Font(labels[14], 0, 12));
      this.detailPanel.add(this.dueNumberField, new AbsoluteConstraints(220, 80, 30, 20));
      this.dueSeparatorLabel.setFont(new Font(labels[14], 0, 12));
      this.dueSeparatorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.dueSeparatorLabel.setText(labels[3]);
      this.detailPanel.add(this.dueSeparatorLabel, new AbsoluteConstraints(280, 80, 60, 20));
      this.dueTimeField.setFont(new Font(labels[14], 0, 12));
      this.detailPanel.add(this.dueTimeField, new AbsoluteConstraints(350, 80, 130, 20));
      this.dueSuffixLabel.setFont(new Font(labels[14], 0, 12));
      this.dueSuffixLabel.setHorizontalAlignment(SwingConstants.LEFT);
      this.dueSuffixLabel.setText(labels[8]);
      this.detailPanel.add(this.dueSuffixLabel, new AbsoluteConstraints(500, 80, 30, 20));
      this.dueDateSpinner.setFont(new Font(labels[14], 0, 12));
      this.dueDateModel = new SpinnerDateModel(new Date(new Date().getYear(), new Date().getMonth(), new Date().getDate()), null, null, Calendar.DAY_OF_MONTH);
      this.dueDateSpinner.setModel(this.dueDateModel);
      this.dueDateSpinner.setEditor(new JSpinner.DateEditor(this.dueDateSpinner, ((java.text.SimpleDateFormat)java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)).toPattern()));
      this.detailPanel.add(this.dueDateSpinner, new AbsoluteConstraints(540, 80, 80, 22));
      this.createdLabel.setFont(new Font(labels[14], 0, 12));
      this.createdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.createdLabel.setText(labels[18]);
      this.detailPanel.add(this.createdLabel, new AbsoluteConstraints(20, 110, 60, 20));
      this.createdTextField.setFont(new Font(labels[14], 0, 12));
      this.detailPanel.add(this.createdTextField, new AbsoluteConstraints(90, 110, 120, 20));
      this.createdSeparatorLabel.setFont(new Font(labels[14], 0, 12));
      this.createdSeparatorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.createdSeparatorLabel.setText(labels[3]);
      this.detailPanel.add(this.createdSeparatorLabel, new AbsoluteConstraints(280, 110, 60, 20));
      this.createdExtraField.setFont(new Font(labels[14], 0, 12));
      this.detailPanel.add(this.createdExtraField, new AbsoluteConstraints(350, 110, 130, 20));
      this.createdSuffixLabel.setFont(new Font(labels[14], 0, 12));
      this.createdSuffixLabel.setHorizontalAlignment(SwingConstants.LEFT);
      this.createdSuffixLabel.setText(labels[8]);
      this.detailPanel.add(this.createdSuffixLabel, new AbsoluteConstraints(500, 110, 30, 20));
      this.createdSpinner.setFont(new Font(labels[14], 0, 12));
      this.createdDateModel = new SpinnerDateModel(new Date(new Date().getYear(), new Date().getMonth(), new Date().getDate()), null, null, Calendar.DAY_OF_MONTH);
      this.createdSpinner.setModel(this.createdDateModel);
      this.createdSpinner.setEditor(new JSpinner.DateEditor(this.createdSpinner, ((java.text.SimpleDateFormat)java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)).toPattern()));
      this.detailPanel.add(this.createdSpinner, new AbsoluteConstraints(540, 110, 80, 22));
      this.enabledCheckBox.setFont(new Font(labels[14], 0, 11));
      this.enabledCheckBox.setSelected(true);
      this.enabledCheckBox.setText(labels[15]);
      this.enabledCheckBox.addActionListener(new ActionRelay(this));
      // A height of -1 makes AbsoluteLayout use the check box's preferred height.
      this.detailPanel.add(this.enabledCheckBox, new AbsoluteConstraints(90, 170, 110, -1));
      this.reminderTextLabel.setFont(new Font(labels[14], 0, 12));
      this.reminderTextLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.reminderTextLabel.setText(labels[11]);
      this.detailPanel.add(this.reminderTextLabel, new AbsoluteConstraints(170, 140, 170, 20));
      this.reminderDateSpinner.setFont(new Font(labels[14], 0, 12));
      this.lastDateModel = new SpinnerDateModel(new Date(new Date().getYear(), new Date().getMonth(), new Date().getDate()), null, null, Calendar.DAY_OF_MONTH);
      this.reminderDateSpinner.setModel(this.lastDateModel);
      this.reminderDateSpinner.setEditor(new JSpinner.DateEditor(this.reminderDateSpinner, ((java.text.SimpleDateFormat)java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)).toPattern()));
      this.detailPanel.add(this.reminderDateSpinner, new AbsoluteConstraints(350, 140, 80, 22));
      this.reminderLabel.setFont(new Font(labels[14], 0, 12));
      this.reminderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.reminderLabel.setText(labels[10]);
      this.detailPanel.add(this.reminderLabel, new AbsoluteConstraints(170, 170, 170, 20));
      this.countSpinner.setFont(new Font(labels[14], 0, 12));
      // The count starts at 0 and is limited to the range 0 to 9999 in steps of 1. The value 0 is
      // saved as a null count.
      this.countModel = new SpinnerNumberModel(0, 0, 9999, 1);
      this.countSpinner.setModel(this.countModel);
      this.countSpinner.setEditor(new JSpinner.NumberEditor(this.countSpinner));
      this.detailPanel.add(this.countSpinner, new AbsoluteConstraints(350, 170, 80, 22));
      // The detail panel is non-opaque and placed at (5, 30) inside contentPanel. Its children's
      // coordinates are relative to that panel.
      this.contentPanel.add(this.detailPanel, new AbsoluteConstraints(5, 30, 630, 200));
      this.recordLabel.setFont(new Font(labels[14], 0, 12));
      this.recordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      this.recordLabel.setText(labels[16]);
      this.contentPanel.add(this.recordLabel, new AbsoluteConstraints(15, 15, 70, 20));
      this.recordCombo.setModel(new DefaultComboBoxModel());
      this.recordCombo.addItemListener(new ItemStateListener(this));
      this.contentPanel.add(this.recordCombo, new AbsoluteConstraints(95, 15, 530, -1));
      this.searchButton.setFont(new Font(labels[14], 0, 12));
      this.searchButton.setText(labels[7]);
      this.searchButton.setMargin(new Insets(1, 1, 1, 1));
      this.searchButton.setPreferredSize(new java.awt.Dimension(67, 25));
      // The same call appears before each button is wired. Pressing Enter in the dialog activates
      // applyButton, which saves and closes, but only while applyButton is enabled.
      this.getRootPane().setDefaultButton(this.applyButton);
      this.searchButton.addActionListener(new ActionDelegate(this));
      this.contentPanel.add(this.searchButton, new AbsoluteConstraints(60, 240, 80, 25));
      this.removeButton.setFont(new Font(labels[14], 0, 12));
      this.removeButton.setText(labels[20]);
      this.removeButton.setEnabled(false);
      this.removeButton.setMargin(new Insets(1, 1, 1, 1));
      this.removeButton.setPreferredSize(new java.awt.Dimension(67, 25));
      this.getRootPane().setDefaultButton(this.applyButton);
      this.removeButton.addActionListener(new ButtonClickForwarder(this));
      this.contentPanel.add(this.removeButton, new AbsoluteConstraints(150, 240, 80, 25));
      this.saveButton.setFont(new Font(labels[14], 0, 12));
      this.saveButton.setText(labels[1]);
      this.saveButton.setEnabled(false);
      this.getRootPane().setDefaultButton(this.applyButton);
      this.saveButton.addActionListener(new ButtonClickForwarder(this));
      this.contentPanel.add(this.saveButton, new AbsoluteConstraints(300, 240, 80, 25));
      this.applyButton.setFont(new Font(labels[14], 0, 12));
      this.applyButton.setText(labels[9]);
      this.applyButton.setEnabled(false);
      this.getRootPane().setDefaultButton(this.applyButton);
      this.applyButton.addActionListener(new ButtonClickForwarder(this));
      this.contentPanel.add(this.applyButton, new AbsoluteConstraints(390, 240, 80, 25));
      this.closeButton.setFont(new Font(labels[14], 0, 12));
      this.closeButton.setText(labels[5]);
      this.closeButton.addActionListener(new ButtonClickForwarder(this));
      this.contentPanel.add(this.closeButton, new AbsoluteConstraints(480, 240, 80, 25));
      // pack sizes the dialog to the 640 by 280 content panel plus its decorations.
      this.getContentPane().add(this.contentPanel, new AbsoluteConstraints(0, 0, 640, 280));
      this.pack();
   }

   /**
    * Repacking on every resize returns the dialog to its packed size, so the user cannot change
    * its size.
    */
   private void onComponentResized(ComponentEvent event) {
      this.pack();
   }

   /**
    * Buttons are told apart by action command. A JButton with no explicit command uses its text as
    * the command, so the branch taken depends on the button texts, and the first matching branch
    * wins if two texts are equal.
    */
   private void onButtonClicked(ActionEvent event) {
      if(event.getActionCommand().equals(this.searchButton.getActionCommand())) {
         this.saveRecord(true);
      } else if(event.getActionCommand().equals(this.removeButton.getActionCommand())) {
         this.onDeleteRecord();
      } else if(event.getActionCommand().equals(this.saveButton.getActionCommand())) {
         this.saveRecord(false);
      } else if(event.getActionCommand().equals(this.applyButton.getActionCommand())) {
         // Apply saves the selected record and then closes. Close discards unsaved edits.
         this.closeDialog(true);
      } else if(event.getActionCommand().equals(this.closeButton.getActionCommand())) {
         this.closeDialog(false);
      }

   }

   /**
    * Closing the window from its title bar behaves like the close button and does not save.
    */
   private void onWindowClosing(WindowEvent event) {
      this.closeDialog(false);
   }

   /**
    * The handler ignores events that leave the combo with no selection, such as those fired while
    * populateRecords clears it.
    */
   private void onRecordSelected(ItemEvent event) {
      if(this.recordCombo.getSelectedItem() != null) {
         this.fillFields((Equipment)this.recordCombo.getSelectedItem());
      }
   }

   /**
    * With searchQuery true, or with nothing selected, a new Equipment is filled and added to the
    * store. Otherwise the stored record with the selected record's n is fetched, overwritten field
    * by field and passed to replaceEquipment.
    */
   private void saveRecord(boolean searchQuery) {
      Equipment equipment = null;
      if(!searchQuery && this.recordCombo.getSelectedItem() != null) {
         equipment = Settings3.getInstance().getEquipments().getEquipment(((Equipment)this.recordCombo.getSelectedItem()).n.intValue());
      } else {
         equipment = new Equipment();
         // The new record takes n from the current selection, or 1 when nothing is selected.
         equipment.n = Integer.valueOf(this.recordCombo.getSelectedItem() == null?1:((Equipment)this.recordCombo.getSelectedItem()).n.intValue());
      }

      // Each text is trimmed, and blank input is stored as null, so "  " and "" both save as null.
      equipment.hn = this.startTextField.getText().trim().isEmpty()?null:this.startTextField.getText().trim();
      equipment.hnS = this.startTimeField.getText().trim().isEmpty()?null:this.startTimeField.getText().trim();
      // getYear counts from 1900, so 1900 is added back for the GregorianCalendar constructor.
      // Both APIs number months from 0, so the month passes through unchanged. The time of day is
      // dropped.
      Calendar startDate = new GregorianCalendar(((Date)this.startDateModel.getValue()).getYear() + 1900, ((Date)this.startDateModel.getValue()).getMonth(), ((Date)this.startDateModel.getValue()).getDate());
      // The zone ID comes from the label table, and the same zone is applied to all five saved
      // calendars.
      startDate.setTimeZone(TimeZone.getTimeZone(labels[23]));
      equipment.hnD = startDate;
      equipment.m = this.endTextField.getText().trim().isEmpty()?null:this.endTextField.getText().trim();
      // A blank number field stores null, and any other trimmed text is stored as typed.
      equipment.mSi = !this.endNumberField.getText().trim().isEmpty() && !this.endNumberField.getText().trim().equals("")?this.endNumberField.getText().trim():null;
      equipment.mSe = this.endTimeField.getText().trim().isEmpty()?null:this.endTimeField.getText().trim();
      Calendar endDate = new GregorianCalendar(((Date)this.endDateModel.getValue()).getYear() + 1900, ((Date)this.endDateModel.getValue()).getMonth(), ((Date)this.endDateModel.getValue()).getDate());
      endDate.setTimeZone(TimeZone.getTimeZone(labels[23]));
      equipment.mD = endDate;
      equipment.r = this.dueTextField.getText().trim().isEmpty()?null:this.dueTextField.getText().trim();
      equipment.rSi = !this.dueNumberField.getText().trim().isEmpty() && !this.dueNumberField.getText().trim().equals("")?this.dueNumberField.getText().trim():null;
      equipment.rSe = this.dueTimeField.getText().trim().isEmpty()?null:this.dueTimeField.getText().trim();
      Calendar startDueDate = new GregorianCalendar(((Date)this.dueDateModel.getValue()).getYear() + 1900, ((Date)this.dueDateModel.getValue()).getMonth(), ((Date)this.dueDateModel.getValue()).getDate());
      startDueDate.setTimeZone(TimeZone.getTimeZone(labels[23]));
      equipment.rD = startDueDate;
      Calendar endDueDate = new GregorianCalendar(((Date)this.lastDateModel.getValue()).getYear() + 1900, ((Date)this.lastDateModel.getValue()).getMonth(), ((Date)this.lastDateModel.getValue()).getDate());
      endDueDate.setTimeZone(TimeZone.getTimeZone(labels[23]));
      equipment.iD = endDueDate;
      equipment.a = this.createdTextField.getText().trim().isEmpty()?null:this.createdTextField.getText().trim();
      equipment.aS = this.createdExtraField.getText().trim().isEmpty()?null:this.createdExtraField.getText().trim();
      Calendar createdDate = new GregorianCalendar(((Date)this.createdDateModel.getValue()).getYear() + 1900, ((Date)this.createdDateModel.getValue()).getMonth(), ((Date)this.createdDateModel.getValue()).getDate());
      createdDate.setTimeZone(TimeZone.getTimeZone(labels[23]));
      equipment.aD = createdDate;
      equipment.ac = this.enabledCheckBox.isSelected();
      // A count of 0 is saved as null. For example, a spinner showing 5 stores 5, and a spinner
      // showing 0 stores null, which fillFields later shows as 0 again.
      equipment.pj = ((Integer)this.countModel.getValue()).intValue() != 0?(Integer)this.countModel.getValue():null;
      // The modification time is set on every save, whether or not the record is then stored.
      equipment.mod = new Date();
      // Only store the record when it holds more than its display prefix
      if(!equipment.toString().replace(equipment.getDisplayPrefix(), "").isEmpty()) {
         if(searchQuery || this.recordCombo.getSelectedItem() == null) {
            Settings3.getInstance().getEquipments().addEquipment(equipment);
         } else {
            Settings3.getInstance().getEquipments().replaceEquipment(equipment);
         }
      }

      // The form and the combo are refreshed even when the check above skipped storing the record.
      this.afterSave(equipment);

      // After any save, closeButton is disabled, so the dialog can then be left only through
      // Apply, Escape or the window's close control. A searchButton save also enables Apply.
      if(searchQuery) {
         this.applyButton.setEnabled(true);
         this.closeButton.setEnabled(false);
      } else {
         this.closeButton.setEnabled(false);
      }
   }

   /**
    * Nothing happens without a selection. The record is removed by its n value, not by the combo
    * object itself.
    */
   private void onDeleteRecord() {
      if(this.recordCombo.getSelectedItem() == null) {
         return;
      }

      Settings3.getInstance().getEquipments().removeEquipment(((Equipment)this.recordCombo.getSelectedItem()).n.intValue());
      // When the last record is removed, the form is reset to defaults, because the emptied combo
      // leaves no selection to refill it.
      if(Settings3.getInstance().getEquipments().getEquipments().isEmpty()) {
         this.fillFields(null);
      }

      // The combo is rebuilt and its last remaining record selected, so the removed record can no
      // longer be chosen.
      this.populateRecords(null);
      // After a delete, closeButton is disabled and applyButton enabled, so leaving through Apply
      // runs saveRecord(false) on whatever is selected then.
      this.closeButton.setEnabled(false);
      this.applyButton.setEnabled(true);
   }

   /**
    * Refilling before repopulating resets the edit state (saveButton disabled, combo enabled). The
    * saved record is then reselected in the rebuilt list, and listeners elsewhere are notified
    * after the dialog's own state is consistent.
    */
   private void afterSave(Equipment equipment) {
      this.fillFields(equipment);
      this.populateRecords(equipment);
      // The property name comes from the label table and the new value is null, so receivers learn
      // only that a change happened, not which record changed.
      ChangeNotifier.getInstance().firePropertyChange(this, labels[21], null);
      AppContext.getInstance().refresh();
   }

   /**
    * This undoes the constructor's SpinnerSupport registrations for the same listener and the same
    * five date spinners before releasing the window.
    */
   @Override
   public void dispose() {
      SpinnerSupport.stopListeningForEnterAndEsc(this.spinnerListener);
      SpinnerSupport.stopEditingText(this.startDateSpinner);
      SpinnerSupport.stopEditingText(this.endDateSpinner);
      SpinnerSupport.stopEditingText(this.dueDateSpinner);
      SpinnerSupport.stopEditingText(this.createdSpinner);
      SpinnerSupport.stopEditingText(this.reminderDateSpinner);
      super.dispose();
   }

   /**
    * Saving happens before dispose, so the store and listeners elsewhere are updated while the
    * dialog still exists. The main frame is told the dialog is closed only after it is disposed.
    */
   private void closeDialog(boolean save) {
      if(save) {
         this.saveRecord(false);
      }

      this.dispose();
      MainFrame2.getInstance().setDialogOpen(false);
   }

   // Entry points for the dialog's listener classes
   static JButton getSaveButton(RecordEditDialog dialog) {
      return dialog.saveButton;
   }

   static JButton getApplyButton(RecordEditDialog dialog) {
      return dialog.applyButton;
   }

   static JComboBox getRecordCombo(RecordEditDialog dialog) {
      return dialog.recordCombo;
   }

   /**
    * The listener classes use this accessor to tell changes made by fillFields from edits made by
    * the user.
    */
   static boolean isUpdating(RecordEditDialog dialog) {
      return dialog.updating;
   }

   /**
    * Package-level entry point that lets a listener class close the dialog with or without first
    * saving the selected record.
    */
   static void close(RecordEditDialog dialog, boolean save) {
      dialog.closeDialog(save);
   }

   static void windowClosing(RecordEditDialog dialog, WindowEvent event) {
      dialog.onWindowClosing(event);
   }

   static void componentResized(RecordEditDialog dialog, ComponentEvent event) {
      dialog.onComponentResized(event);
   }

   static void editStarted(RecordEditDialog dialog, ActionEvent event) {
      dialog.onEditStarted(event);
   }

   static void recordSelected(RecordEditDialog dialog, ItemEvent event) {
      dialog.onRecordSelected(event);
   }

   static void buttonClicked(RecordEditDialog dialog, ActionEvent event) {
      dialog.onButtonClicked(event);
   }

}
