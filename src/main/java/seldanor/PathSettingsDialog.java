/*
 * Modal dialog that lets the user pick one file, a separate folder and an on/off option, starting
 * from the values held in Settings and writing them back only when OK is accepted. The constructor
 * copies Settings into fields, builds the widgets, then opens a file or folder chooser at once for
 * any stored path that no longer exists. The choosers, opened by the small buttons or by F2 in the
 * read-only fields, update both the fields and the displayed paths, while the checkbox only
 * updates optionChecked. OK, Cancel and window closing all end in applyAndClose, which decides
 * whether to save, records cancelled and disposes the dialog. The static forwarders at the end let
 * code outside the class reach the private handlers.
 */
package seldanor;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

class PathSettingsDialog extends JDialog {
//====================================================================================================================
private boolean     cancelled = false
                   ,optionChecked
                   ;
/**
 * fileDir and dirPath are kept ending with a file separator once chosen, so fileDir+fileName is a
 * full path and the two folders compare as plain strings; for example /data/in/ and in.txt give
 * /data/in/in.txt.
 */
private String      fileName
                   ,fileDir
                   ,dirPath
                   ;
private JButton     cancelButton
                   ,dirButton
                   ,fileButton
                   ,okButton
                   ;
private JCheckBox   optionCheckBox
                   ;
private JPanel      optionsPanel
                   ,rootPanel
                   ;
private JLabel      dirLabel
                   ,fileLabel
                   ;
private JTextField  dirField
                   ,fileField
                   ;
/**
 * Decoded once when the class loads; the code uses index 0 as the icon resource, 1 and 2 as the
 * Cancel and OK labels and action commands, 3 as the font name, 6 for both browse buttons, and the
 * rest for titles, labels, log prefixes, the error message and the F1 action.
 */
private static final String[] TEXTS = decode(new String[] {
    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
  });
//====================================================================================================================
// the texts are stored XOR-scrambled with a five-position key
private static String[] decode(final String[] encoded) {
  // Each input string is copied into a fresh char array, so the encoded array itself is left
  // unchanged.
  final String[] decoded = new String[encoded.length];
  for (int n = 0; n < encoded.length; n++) {
    final char[] chars = encoded[n].toCharArray();
    for (int pos = 0; pos < chars.length; pos++) {
      final int key;
      // The key depends only on the position modulo 5, so characters 0, 5, 10 and so on share one
      // key; XOR with the same key twice restores a character, so this loop both scrambles and
      // unscrambles.
      switch (pos % 5) {
        case 0: key = 67; break;
        case 1: key = 107; break;
        case 2: key = 82; break;
        case 3: key = 31; break;
        default: key = 36; break;
      }
      chars[pos] = (char) (chars[pos] ^ key);
    }
    // Interning makes equal decoded texts share one String instance.
    decoded[n] = new String(chars).intern();
  }
  return decoded;
}
//====================================================================================================================
boolean isCancelled() {
  // Holds the outcome recorded by applyAndClose; until the dialog has closed it still holds its
  // initial false.
  return cancelled;
}
//====================================================================================================================
PathSettingsDialog(final Frame parent) {
  super(parent);
  // Settings are read before initComponents because the widgets are filled from these fields.
  fileName = Settings.getFileName();
  fileDir = Settings.getFileDir();
  dirPath = Settings.getDirPath();
  optionChecked = Settings.isOptionChecked();
  initComponents();
  // A missing name, folder or file opens the chooser before the dialog is shown; this must follow
  // initComponents, since chooseFile writes into fileField.
  if (fileDir == null || fileName == null || !new File(fileDir + fileName).exists())
    chooseFile();
  if (dirPath == null || !new File(dirPath).exists())
    chooseDirectory();
  // The location is computed after initComponents has packed the dialog, so its final size is
  // available to that calculation.
  setLocation(Settings.locationFor(parent, this));
  // Escape and F1 are bound on the root pane, so they work anywhere in the focused dialog rather
  // than in one field.
  getRootPane().registerKeyboardAction(new DialogAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
  getRootPane().registerKeyboardAction(new FileOpenAction(TEXTS[15]), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
}
//====================================================================================================================
  //************************************************************************************************************************
  private void initComponents() {
    rootPanel = new JPanel();
    optionsPanel = new JPanel();
    fileLabel = new JLabel();
    fileField = new JTextField();
    fileButton = new JButton();
    dirLabel = new JLabel();
    dirField = new JTextField();
    dirButton = new JButton();
    optionCheckBox = new JCheckBox();
    okButton = new JButton();
    cancelButton = new JButton();

    setTitle(TEXTS[7]);
    // Being modal, the dialog blocks its caller until it is disposed, and always-on-top keeps it
    // above other windows meanwhile.
    setAlwaysOnTop(true);
    setIconImage(new ImageIcon(getClass().getResource(TEXTS[0])).getImage());
    setModal(true);
    setName(getTitle());
    addWindowListener(new AuxWindowCloser(this));
    // onResized calls pack, so a user resize is undone and the window returns to its preferred
    // size.
    addComponentListener(new ResizeListener6(this));

    // AbsoluteLayout places each component at the fixed x, y, width and height of its
    // AbsoluteConstraints; a width or height of -1 uses the component's preferred size.
    getContentPane().setLayout(new AbsoluteLayout());

    rootPanel.setFont(new java.awt.Font(TEXTS[3], 0, 12));
    rootPanel.setLayout(new AbsoluteLayout());

    optionsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")));
    optionsPanel.setLayout(new AbsoluteLayout());

    fileLabel.setFont(new java.awt.Font(TEXTS[3], 0, 12));
    fileLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    fileLabel.setText(TEXTS[5]);
    optionsPanel.add(fileLabel, new AbsoluteConstraints(10, 15, 110, 20));

    // The path fields are read-only; they change only through the choosers, opened by the button
    // beside them or by F2 through the key listener.
    fileField.setEditable(false);
    fileField.setFont(new java.awt.Font(TEXTS[3], 0, 12));
    fileField.setText(fileDir+fileName);
    fileField.addKeyListener(new KeyHandler2(this));
    optionsPanel.add(fileField, new AbsoluteConstraints(140, 15, 120, 20));

    fileButton.setFont(new java.awt.Font(TEXTS[3], 0, 12));
    fileButton.setText(TEXTS[6]);
    fileButton.addActionListener(new ActionDispatcher(this));
    optionsPanel.add(fileButton, new AbsoluteConstraints(265, 15, 20, 20));

    dirLabel.setFont(new java.awt.Font(TEXTS[3], 0, 12));
    dirLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    dirLabel.setText(TEXTS[8]);
    optionsPanel.add(dirLabel, new AbsoluteConstraints(10, 45, 110, 20));

    dirField.setEditable(false);
    dirField.setFont(new java.awt.Font(TEXTS[3], 0, 12));
    dirField.setText(dirPath);
    dirField.addKeyListener(new DirFieldKeyListener(this));
    optionsPanel.add(dirField, new AbsoluteConstraints(140, 45, 120, 20));

    dirButton.setFont(new java.awt.Font(TEXTS[3], 0, 12));
    dirButton.setText(TEXTS[6]);
    dirButton.addActionListener(new ButtonActionListener(this));
    optionsPanel.add(dirButton, new AbsoluteConstraints(265, 45, 20, 20));

    optionCheckBox.setFont(new java.awt.Font(TEXTS[3], 0, 12));
    // Starts from the stored option; later toggles reach optionChecked through the item listener.
    optionCheckBox.setSelected(optionChecked);
    optionCheckBox.setText(TEXTS[4]);
    optionCheckBox.addItemListener(new PathSettingsItemForwarder(this));
    optionsPanel.add(optionCheckBox, new AbsoluteConstraints(140, 75, -1, 20));

    rootPanel.add(optionsPanel, new AbsoluteConstraints(0, 0, 300, 110));

    okButton.setFont(new java.awt.Font(TEXTS[3], 0, 12));
    okButton.setText(TEXTS[2]);
    // As the default button, OK is triggered by Enter anywhere in the dialog.
    getRootPane().setDefaultButton(okButton);
    // OK and Cancel get the same listener type; onButtonAction tells them apart by action command,
    // which defaults to the button text.
    okButton.addActionListener(new PathSettingsDialogActionForwarder(this));
    rootPanel.add(okButton, new AbsoluteConstraints(70, 120, 80, -1));

    cancelButton.setFont(new java.awt.Font(TEXTS[3], 0, 12));
    cancelButton.setText(TEXTS[1]);
    cancelButton.addActionListener(new PathSettingsDialogActionForwarder(this));
    rootPanel.add(cancelButton, new AbsoluteConstraints(160, 120, 80, -1));

    getContentPane().add(rootPanel, new AbsoluteConstraints(0, 0, 300, 160));

    // pack sizes the dialog to fit the root panel's absolute bounds plus the window decorations.
    pack();
  }
//====================================================================================================================
 private void onCheckChanged(final ItemEvent e) {
   // Only the field changes here; Settings is written in applyAndClose and only on an accepted OK.
   optionChecked = e.getStateChange()==ItemEvent.SELECTED;
 }
//====================================================================================================================
 private void onDirKey(final KeyEvent e) {
   // Only F2 reacts; every other key is ignored.
   if (e.getKeyCode()==KeyEvent.VK_F2)
     chooseDirectory();
 }
//====================================================================================================================
 private void onFileKey(final KeyEvent e) {
   if (e.getKeyCode()==KeyEvent.VK_F2)
     chooseFile();
 }
//====================================================================================================================
 private void onDirAction(final ActionEvent e) {
   chooseDirectory();
 }
//====================================================================================================================
 private void chooseDirectory() {
   // A stored folder that no longer exists is replaced by its parent, one level only; if getParent
   // returns null, JFileChooser opens in the user's default directory.
   if (dirPath!=null && !new File(dirPath).exists())
     dirPath = new File(dirPath).getParent();
   final JFileChooser fc = new JFileChooser(dirPath);
   fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
   fc.setDialogTitle(TEXTS[14]);
   // Cancelling the chooser leaves dirPath and the field unchanged.
   if (fc.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) {
     dirPath = fc.getSelectedFile().getAbsolutePath();
     if (!dirPath.endsWith(File.separator)) // make sure it ends with a separator
       dirPath = dirPath+File.separator;
     dirField.setText(dirPath);
     // Logs the new folder after a fixed prefix from TEXTS.
     AppLogger.getLogger().info(TEXTS[13]+dirPath);
   }
 }
//====================================================================================================================
 private void onFileAction(final ActionEvent e) {
   chooseFile();
 }
//====================================================================================================================
 private void chooseFile() {
   // A stale or incomplete stored file clears the name so the chooser does not preselect a file
   // that is not there.
   if (fileDir==null || fileName==null || !new File(fileDir+fileName).exists())
     fileName = "";
   // Same one-level fallback to the parent as for the folder, with the same null case.
   if (fileDir!=null && !new File(fileDir).exists())
     fileDir = new File(fileDir).getParent();
   final JFileChooser fc = new JFileChooser(fileDir);
   fc.setAcceptAllFileFilterUsed(true);
   fc.setDialogTitle(TEXTS[10]);
   fc.setSelectedFile(new File(fileName));
   if (fc.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) {
     // The chosen file is split into name and parent folder; fileDir then gets a trailing
     // separator so fileDir+fileName rebuilds the path, e.g. /data/in.txt gives /data/ and in.txt.
     fileName = fc.getSelectedFile().getName();
     fileDir = fc.getSelectedFile().getParent();
     if (!fileDir.endsWith(File.separator)) //==== make sure it ends with a separator
       fileDir = fileDir+File.separator;
     fileField.setText(fileDir+fileName);
     AppLogger.getLogger().info(TEXTS[9]+fileDir+fileName);
   }
 }
//====================================================================================================================
 private void onResized(final ComponentEvent e) {
   pack();
 }
//====================================================================================================================
 private void onButtonAction(final ActionEvent e) {
   // Any other action command does nothing and leaves the dialog open.
   if (e.getActionCommand().equals(TEXTS[2]))
     applyAndClose(true);
   else if (e.getActionCommand().equals(TEXTS[1]))
     applyAndClose(false);
 }
//====================================================================================================================
 private void onWindowClosing(final WindowEvent e) {
   // Closing the window counts as Cancel, so nothing is saved.
   applyAndClose(false);
 }
//====================================================================================================================
 private void applyAndClose(final boolean apply) {
   // Set first so it is right on every branch, then overridden below if the OK check fails.
   cancelled = !apply;
   if (apply) {
     if (dirPath!=null && dirPath.equalsIgnoreCase(fileDir)) { // same folder for both: report it and flag the dialog as cancelled
       // The comparison ignores case, so /Data/ and /data/ count as the same folder.
       JOptionPane.showMessageDialog(this,TEXTS[12],TEXTS[11], JOptionPane.ERROR_MESSAGE);
       cancelled = true;
     }
     else {
       Settings.setFileName(fileName);
       if (fileDir!=null) // no file or folder chosen: keep what is stored
         Settings.setFileDir(fileDir);
       if (dirPath!=null)
         Settings.setDirPath(dirPath);
       // The option is saved together with the paths, on this accepted branch only.
       Settings.setOptionChecked(optionChecked);
     }
   }
   // dispose runs on every branch, so a rejected OK also closes the dialog, leaving isCancelled
   // true and nothing saved.
   dispose();
 }
//====================================================================================================================
// entry points for the listener classes of this dialog
//====================================================================================================================
 static void applyAndClose(final PathSettingsDialog dialog, final boolean apply) {
   // Each static method here calls the private instance method of the same name on the given
   // dialog, so other classes in the package can invoke these handlers without them being public.
   dialog.applyAndClose(apply);
 }
//====================================================================================================================
 static void onWindowClosing(final PathSettingsDialog dialog, final WindowEvent e) {
   dialog.onWindowClosing(e);
 }
//====================================================================================================================
 static void onResized(final PathSettingsDialog dialog, final ComponentEvent e) {
   dialog.onResized(e);
 }
//====================================================================================================================
 static void onFileKey(final PathSettingsDialog dialog, final KeyEvent e) {
   dialog.onFileKey(e);
 }
//====================================================================================================================
 static void onFileAction(final PathSettingsDialog dialog, final ActionEvent e) {
   dialog.onFileAction(e);
 }
//====================================================================================================================
 static void onDirKey(final PathSettingsDialog dialog, final KeyEvent e) {
   dialog.onDirKey(e);
 }
//====================================================================================================================
 static void onDirAction(final PathSettingsDialog dialog, final ActionEvent e) {
   dialog.onDirAction(e);
 }
//====================================================================================================================
 static void onCheckChanged(final PathSettingsDialog dialog, final ItemEvent e) {
   dialog.onCheckChanged(e);
 }
//====================================================================================================================
 static void onButtonAction(final PathSettingsDialog dialog, final ActionEvent e) {
   dialog.onButtonAction(e);
 }
//====================================================================================================================
//====================================================================================================================
}//class PathSettingsDialog
