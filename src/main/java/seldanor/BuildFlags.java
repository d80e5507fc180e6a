/*
 * Base class for one step of a dialog sequence: execute stores the frame and logger in static
 * fields shared by every step, calls the subclass's prepare, may ask for confirmation based on
 * dialogTitle and key, and may then show a file chooser. Static fields such as currentPath,
 * selectedFiles and dialogTitle carry state from one step to the next. The chosen path is
 * remembered per key through Settings. Control passes to nextStep only if the logger has not been
 * stopped. prepare must leave dialogTitle, currentPath and key non-null, because execute calls
 * methods on them.
 */
package seldanor;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/*
 * Abstract base class for one step of a dialog flow. execute() may show
 * confirmation and file-chooser dialogs and then hands over to the step
 * returned by nextStep(). Subclasses implement the concrete steps.
 */
public abstract class BuildFlags {
  public String name;
  public String key;
  boolean offersFile = false;
  boolean optionSupported = false;
  public String label = "";
  public int count;
  public int total;
  public int errors;
  public int pending;
  public String description = "";
  public int lines;
  public int columns;
  public int startPos;
  public int endPos;
  List<StatusRecord> entries = new ArrayList<>();
  public String[] options;

  static String[] inputLabels;
  static String[] dialogTitles;
  static String[] errorMessages;
  static String[] inputFilePaths;
  static String[] inputValues;
  static int[] inputIndexes;
  static boolean[] inputFlags;

  protected static Frame parentFrame;
  protected static AppLogger2 console;
  protected static boolean interactive;
  protected static boolean retryRequested;
  protected static boolean fromFile;

  // Global current path for file-chooser dialogs
  public static String currentPath;
  public static File[] selectedFiles;
  public static String dialogTitle;
  public static boolean abortFlag;
  static boolean traceEnabled;

  /**
   * Built once by decode in the static block; execute and toString pick entries by fixed index.
   */
  private static final String[] texts;

  static {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", ""
    };
    texts = new String[encoded.length];
    // Decoding keeps array order, so each index in texts matches the same index in encoded.
    for (int index = 0; index < encoded.length; index++) {
      texts[index] = decode(encoded[index]);
    }
  }

  // Each character is XORed with a repeating five-value key
  private static String decode(String value) {
    char[] chars = value.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int mask;
      // The mask repeats every five characters, so the character at index 7 uses 7 % 5 = 2, giving
      // mask 9. XOR with the same mask a second time restores the character.
      switch (index % 5) {
        case 0:
          mask = 127;
          break;
        case 1:
          mask = 105;
          break;
        case 2:
          mask = 9;
          break;
        case 3:
          mask = 16;
          break;
        default:
          mask = 68;
          break;
      }
      chars[index] = (char) (chars[index] ^ mask);
    }
    return new String(chars).intern();
  }

  /**
   * Called only after execute's dialogs finish without the logger being stopped.
   */
  abstract BuildFlags nextStep() throws Exception;   // return the next step flow

  // Runs this step's dialogs and returns the step that follows
  final BuildFlags execute(Frame frame, AppLogger2 log) throws Exception {
    // These fields are static, so the most recent execute call sets them for every step.
    parentFrame = frame;
    console = log;
    retryRequested = false;
    prepare();
    // If prepare stops the logger, the same step is returned instead of moving on.
    if (log.isStopped()) {
      return this;
    }
    log.log(dialogTitle + texts[9] + currentPath + "", Level.FINE);

    if (!Preferences2.skipConfirmations()) {
      // Starts at 0, which is OK_OPTION, so when neither title case matches, no dialog is shown
      // and the flow continues.
      int choice = 0;
      if (dialogTitle.startsWith(texts[18])) {
        choice = JOptionPane.showConfirmDialog(MainFrame2.getInstance(), texts[12], dialogTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
      } else if (dialogTitle.equals(texts[17]) && !key.equals(texts[14])) {
        choice = JOptionPane.showConfirmDialog(MainFrame2.getInstance(), texts[15], dialogTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
      }
      // Pressing Cancel or closing the dialog stops the logger and keeps this step.
      if (choice == JOptionPane.CANCEL_OPTION || choice == JOptionPane.CLOSED_OPTION) {
        console.stop();
        return this;
      }
    }

    // The chooser appears only when currentPath equals texts[16]; otherwise the existing
    // currentPath is kept.
    if (currentPath.equals(texts[16])) {
      console.status(texts[13]);
      currentPath = Settings.getValue(key, Preferences2.defaultDirectory());

      // locate existing ancestor: use parent if missing
      while (currentPath != null) {
        File file = new File(currentPath);
        if (file.exists()) {
          break;
        }
        file = new File(currentPath);
        currentPath = file.getParent();
      }

      // open a chooser dialog anchored at remembered location for path entry
      JFileChooser chooser = new JFileChooser(currentPath);
      chooser.setFileFilter(createFileFilter());
      chooser.setMultiSelectionEnabled(isMultiSelect());

      // show open dialog and capture user choice
      if (chooser.showOpenDialog(MainFrame2.getInstance()) == JFileChooser.APPROVE_OPTION) {
        selectedFiles = chooser.getSelectedFiles();
        // The selected path is stored under key and becomes the starting point next time.
        currentPath = chooser.getSelectedFile().getPath();
        Settings.putValue(key, currentPath);
      } else {
        // dialog cancelled
        console.stop();
      }
    }
    // Catches a stop from the cancelled chooser or from anywhere else.
    if (console.isStopped()) {
      return this;
    }
    return nextStep();
  }

  protected abstract void prepare();

  /**
   * These default versions throw, so steps that reach the chooser must override createFileFilter
   * and isMultiSelect.
   */
  ExtensionFileFilter createFileFilter() {
    throw new UnsupportedOperationException(texts[0]);
  }

  boolean isMultiSelect() {
    throw new UnsupportedOperationException(texts[2]);
  }

  List<String> listEntries(AppLog log) {
    throw new UnsupportedOperationException(texts[1]);
  }

  @Override
  public String toString() {
    // Joins the fields with separators taken from texts, then adds each entry with its index.
    String line = texts[7] + key + texts[11] + label + texts[4] + count + texts[6] + total + texts[6] + errors + texts[9] + description + "" + texts[5] + lines + texts[10] + columns + "" + startPos + "" + endPos;
    for (int i = 0; i < entries.size(); i++) {
      line += texts[8] + i + texts[3] + entries.get(i);
    }
    return line;
  }

}
