/*
 * Shows a modal, read-only window of logbook statistics spread over five tabs. The constructor
 * builds every component in buildUi, fills the fields from a new StatsData in refreshValues,
 * places the dialog relative to its parent, and binds Escape and F1 to actions. Every label, tab
 * title and font name is read from the STRINGS table, which the static initializer fills through
 * decode before any instance exists. Closing always goes through close, which disposes the dialog
 * and then tells the MainFrame2 instance that no dialog is open. The static methods at the end let
 * code outside the class reach the private close, window-closing and resize handlers.
 */
package seldanor;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Statistics are computed once, when the dialog is constructed. The fields show that snapshot and
 * are not updated while the dialog stays open.
 */
class StatisticsDialog extends JDialog {

  /** Display texts, decoded once when the class is loaded. */
  private static final String[] STRINGS;

  static {
    // The table has 43 entries, indices 0 to 42. The highest index read anywhere in the class is
    // STRINGS[42], for the maximum-speed label. Inserting or removing an entry shifts every later
    // index, which would break the lookups in buildUi and the constructor.
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", ""
    };
    // The decoded table has the same length as the encoded one, so each index keeps its meaning.
    STRINGS = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      STRINGS[index] = decode(encoded[index]);
    }
  }

  /** Reverses the character mask applied to the stored texts. */
  private static String decode (String text) {
    // Works on a copy of the characters, so the argument string is left unchanged.
    char[] chars = text.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int mask;
      // The mask cycles through five values by position. For example, index 7 gives 7 % 5 = 2 and
      // uses 99, and index 10 gives 0 and uses 43. The same character value therefore decodes
      // differently depending on where it sits.
      switch (index % 5) {
        case 0:
          mask = 43;
          break;
        case 1:
          mask = 14;
          break;
        case 2:
          mask = 99;
          break;
        case 3:
          mask = 69;
          break;
        default:
          mask = 100;
          break;
      }
      // XOR with the same mask is its own inverse, so masking a decoded text again gives back the
      // stored form. Casting back to char keeps the 16-bit value because both operands fit in 16
      // bits.
      chars[index] = (char) (chars[index] ^ mask);
    }
    // intern returns the canonical pooled instance, so equal texts in the table share one String
    // object.
    return new String(chars).intern();
  }

  /**
   * The order matters. buildUi creates every field that refreshValues writes to, so swapping these
   * two calls would throw a NullPointerException. buildUi also ends with pack, so the dialog
   * already has its final size when its location is computed.
   */
  StatisticsDialog (Frame parent) {
    super(parent);
    buildUi();
    refreshValues();
    setLocation(Settings.locationFor(parent, this));
    // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever component inside the dialog has focus,
    // including the disabled value fields.
    getRootPane().registerKeyboardAction(new StatisticsCloseAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    // F1 is bound the same way and passes STRINGS[0] to the action it creates.
    getRootPane().registerKeyboardAction(new FileOpenAction(STRINGS[0]), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  /**
   * Each statistic is a pair of a right-aligned label and a read-only text field. All of these
   * fields are null until buildUi assigns them.
   */
  private JLabel labelSignatures;
  private JTextField signatures;
  private JLabel labelAverageFreefall;
  private JTextField averageFreefall;
  private JLabel labelAverageExit;
  private JTextField averageExit;
  private JLabel labelMaxSpeed;
  private JTextField maxSpeed;
  private JLabel labelTandems;
  private JTextField tandems;
  private JLabel labelNotes;
  private JTextField notes;
  private JLabel labelAverageSpeed;
  private JTextField averageSpeed;
  private JLabel labelFreefallTime;
  private JTextField freefallTime;
  private JLabel labelLongestFreefall;
  private JTextField longestFreefall;
  private JLabel labelHighestExit;
  private JTextField highestExit;
  private JLabel labelImportedProfiles;
  private JTextField importedProfiles;
  private JLabel labelProfiles;
  private JTextField profiles;
  private JLabel labelMalfunctions;
  private JTextField malfunctions;
  private JLabel labelKeywordMalfunctions;
  private JTextField keywordMalfunctions;
  private JLabel labelImages;
  private JTextField images;
  private JLabel labelVideos;
  private JTextField videos;
  private JLabel labelFirstDate;
  private JTextField firstDate;
  private JLabel labelMostJumpsPerDay;
  private JTextField mostJumpsPerDay;
  private JLabel labelLongestPause;
  private JTextField longestPause;
  private JLabel labelMedianExit;
  private JTextField medianExit;
  private JLabel labelHighestOpening;
  private JTextField highestOpening;
  private JLabel labelJumpsPerDay;
  private JTextField jumpsPerDay;
  private JLabel labelJumpDays;
  private JTextField jumpDays;
  private JLabel labelAffs;
  private JTextField affs;
  private JLabel labelJumpsPerYear;
  private JTextField jumpsPerYear;
  private JLabel labelJumpDaysPerYear;
  private JTextField jumpDaysPerYear;
  private JLabel labelJumpYears;
  private JTextField jumpYears;
  /**
   * There is one panel per tab, plus mainPanel, which holds the tabbed pane in its BorderLayout.
   */
  private JPanel altitudePanel;
  private JPanel generalPanel;
  private JPanel attachmentsPanel;
  private JPanel daysPanel;
  private JPanel jumpKindsPanel;
  private JPanel mainPanel;
  private JTabbedPane tabs;
  private JLabel labelTeamJumps;
  private JTextField teamJumps;
  private JLabel labelJumps;
  private JTextField jumps;
  private JLabel labelSolos;
  private JTextField solos;

  /**
   * Creates every component first and then configures and places them tab by tab, in the order the
   * tabs appear. Positions use AbsoluteConstraints (x, y, width, height). Every placement is fixed
   * in pixels, so changing a label width or field x means adjusting its partner to keep them
   * aligned. The method ends with pack so the dialog takes the size of its content.
   */
  private void buildUi () {
    mainPanel = new JPanel();
    tabs = new JTabbedPane();
    generalPanel = new JPanel();
    labelJumps = new JLabel();
    jumps = new JTextField();
    labelFreefallTime = new JLabel();
    freefallTime = new JTextField();
    labelAverageSpeed = new JLabel();
    averageSpeed = new JTextField();
    labelMaxSpeed = new JLabel();
    maxSpeed = new JTextField();
    labelFirstDate = new JLabel();
    firstDate = new JTextField();
    altitudePanel = new JPanel();
    labelHighestExit = new JLabel();
    highestExit = new JTextField();
    labelHighestOpening = new JLabel();
    highestOpening = new JTextField();
    labelMedianExit = new JLabel();
    medianExit = new JTextField();
    labelAverageExit = new JLabel();
    averageExit = new JTextField();
    labelLongestFreefall = new JLabel();
    longestFreefall = new JTextField();
    labelAverageFreefall = new JLabel();
    averageFreefall = new JTextField();
    daysPanel = new JPanel();
    labelJumpDays = new JLabel();
    jumpDays = new JTextField();
    labelMostJumpsPerDay = new JLabel();
    mostJumpsPerDay = new JTextField();
    labelJumpsPerDay = new JLabel();
    jumpsPerDay = new JTextField();
    labelJumpYears = new JLabel();
    jumpYears = new JTextField();
    labelLongestPause = new JLabel();
    longestPause = new JTextField();
    labelJumpsPerYear = new JLabel();
    jumpsPerYear = new JTextField();
    labelJumpDaysPerYear = new JLabel();
    jumpDaysPerYear = new JTextField();
    jumpKindsPanel = new JPanel();
    labelTandems = new JLabel();
    tandems = new JTextField();
    labelAffs = new JLabel();
    affs = new JTextField();
    labelSolos = new JLabel();
    solos = new JTextField();
    labelTeamJumps = new JLabel();
    teamJumps = new JTextField();
    labelMalfunctions = new JLabel();
    malfunctions = new JTextField();
    labelKeywordMalfunctions = new JLabel();
    keywordMalfunctions = new JTextField();
    labelNotes = new JLabel();
    notes = new JTextField();
    labelSignatures = new JLabel();
    signatures = new JTextField();
    attachmentsPanel = new JPanel();
    labelProfiles = new JLabel();
    profiles = new JTextField();
    labelImportedProfiles = new JLabel();
    importedProfiles = new JTextField();
    labelVideos = new JLabel();
    videos = new JTextField();
    labelImages = new JLabel();
    images = new JTextField();

    // The title is set before setName copies it, so the component name equals the title.
    setTitle(STRINGS[41]);
    // The icon is loaded as a class-path resource through Class.getResource, resolved relative to
    // this class.
    setIconImage(new ImageIcon(getClass().getResource(STRINGS[3])).getImage());
    // Being modal, the dialog blocks input to its parent while it is visible. Nothing here makes
    // it visible; that is left to the caller.
    setModal(true);
    setName(getTitle());
    addWindowListener(new WindowCloseHandler(StatisticsDialog.this));
    addComponentListener(new ComponentResizeListener2(StatisticsDialog.this));
    // The content pane also uses an absolute layout. Its only child is mainPanel, fixed at 300 by
    // 350 pixels.
    getContentPane().setLayout(new AbsoluteLayout());
    mainPanel.setLayout(new BorderLayout());
    // Font style 0 is Font.PLAIN. Tab titles and values use size 12, and the panels themselves use
    // size 11.
    tabs.setFont(new Font(STRINGS[8], 0, 12));
    // Each tab panel gets a 3-pixel empty margin outside a titled border. The same compound border
    // is repeated on all five tabs.
    generalPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")));
    generalPanel.setFont(new Font(STRINGS[8], 0, 11));
    generalPanel.setLayout(new AbsoluteLayout());
    labelJumps.setFont(new Font(STRINGS[8], 0, 12));
    labelJumps.setHorizontalAlignment(SwingConstants.RIGHT);
    labelJumps.setText(STRINGS[16]);
    // On the general tab, labels span x 20 to 150 and their fields start at 160, leaving a
    // 10-pixel gap. Rows step down by 30 pixels, from y 50 to y 170.
    generalPanel.add(labelJumps, new AbsoluteConstraints(20, 50, 130, 20));
    // A field that is both non-editable and disabled cannot take focus or be changed. Setting the
    // disabled text color to black keeps the value readable instead of greyed out. Every value
    // field below repeats these same four steps.
    jumps.setEditable(false);
    jumps.setFont(new Font(STRINGS[8], 0, 12));
    jumps.setHorizontalAlignment(SwingConstants.RIGHT);
    jumps.setDisabledTextColor(new Color(0, 0, 0));
    jumps.setEnabled(false);
    generalPanel.add(jumps, new AbsoluteConstraints(160, 50, 100, 20));
    labelFreefallTime.setFont(new Font(STRINGS[8], 0, 12));
    labelFreefallTime.setHorizontalAlignment(SwingConstants.RIGHT);
    labelFreefallTime.setText(STRINGS[34]);
    generalPanel.add(labelFreefallTime, new AbsoluteConstraints(20, 80, 130, 20));
    freefallTime.setEditable(false);
    freefallTime.setFont(new Font(STRINGS[8], 0, 12));
    freefallTime.setHorizontalAlignment(SwingConstants.RIGHT);
    freefallTime.setDisabledTextColor(new Color(0, 0, 0));
    freefallTime.setEnabled(false);
    generalPanel.add(freefallTime, new AbsoluteConstraints(160, 80, 100, 20));
    labelAverageSpeed.setFont(new Font(STRINGS[8], 0, 12));
    labelAverageSpeed.setHorizontalAlignment(SwingConstants.RIGHT);
    // The speed labels add a unit suffix chosen by Settings.isMetric() when the dialog is built.
    // refreshValues converts the numbers with the same flag, so label and value agree as long as
    // the setting does not change between the two calls.
    labelAverageSpeed.setText(STRINGS[20] + (Settings.isMetric() ? STRINGS[30] : STRINGS[24]));
    generalPanel.add(labelAverageSpeed, new AbsoluteConstraints(20, 110, 130, 20));
    averageSpeed.setEditable(false);
    averageSpeed.setFont(new Font(STRINGS[8], 0, 12));
    averageSpeed.setHorizontalAlignment(SwingConstants.RIGHT);
    averageSpeed.setDisabledTextColor(new Color(0, 0, 0));
    averageSpeed.setEnabled(false);
    generalPanel.add(averageSpeed, new AbsoluteConstraints(160, 110, 100, 20));
    labelMaxSpeed.setFont(new Font(STRINGS[8], 0, 12));
    labelMaxSpeed.setHorizontalAlignment(SwingConstants.RIGHT);
    labelMaxSpeed.setText(STRINGS[42] + (Settings.isMetric() ? STRINGS[30] : STRINGS[24]));
    generalPanel.add(labelMaxSpeed, new AbsoluteConstraints(20, 140, 130, 20));
    maxSpeed.setEditable(false);
    maxSpeed.setFont(new Font(STRINGS[8], 0, 12));
    maxSpeed.setHorizontalAlignment(SwingConstants.RIGHT);
    maxSpeed.setDisabledTextColor(new Color(0, 0, 0));
    maxSpeed.setEnabled(false);
    generalPanel.add(maxSpeed, new AbsoluteConstraints(160, 140, 100, 20));
    labelFirstDate.setFont(new Font(STRINGS[8], 0, 12));
    labelFirstDate.setHorizontalAlignment(SwingConstants.RIGHT);
    labelFirstDate.setText(STRINGS[14]);
    generalPanel.add(labelFirstDate, new AbsoluteConstraints(20, 170, 130, 20));
    firstDate.setEditable(false);
    firstDate.setFont(new Font(STRINGS[8], 0, 12));
    firstDate.setHorizontalAlignment(SwingConstants.RIGHT);
    firstDate.setDisabledTextColor(new Color(0, 0, 0));
    firstDate.setEnabled(false);
    generalPanel.add(firstDate, new AbsoluteConstraints(160, 170, 100, 20));
    // Tabs appear in the order addTab is called: general first, then altitude, days, jump kinds
    // and attachments.
    tabs.addTab(STRINGS[37], generalPanel);
    altitudePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")));
    altitudePanel.setFont(new Font(STRINGS[8], 0, 11));
    altitudePanel.setLayout(new AbsoluteLayout());
    labelHighestExit.setFont(new Font(STRINGS[8], 0, 12));
    labelHighestExit.setHorizontalAlignment(SwingConstants.RIGHT);
    // Altitude labels use a different pair of suffixes (STRINGS[25] or STRINGS[22]) from the speed
    // labels. The values for these fields pass through MathUtil.convertAmount rather than
    // convertRate.
    labelHighestExit.setText(STRINGS[32] + (Settings.isMetric() ? STRINGS[25] : STRINGS[22]));
    // On the altitude tab, labels end at x 190 (10 + 180) and fields start at 200 with width 60.
    // The 40-pixel jump from y 60 to y 100 separates the first two rows from the rest.
    altitudePanel.add(labelHighestExit, new AbsoluteConstraints(10, 30, 180, 20));
    highestExit.setEditable(false);
    highestExit.setFont(new Font(STRINGS[8], 0, 12));
    highestExit.setHorizontalAlignment(SwingConstants.RIGHT);
    highestExit.setDisabledTextColor(new Color(0, 0, 0));
    highestExit.setEnabled(false);
    altitudePanel.add(highestExit, new AbsoluteConstraints(200, 30, 60, 20));
    labelHighestOpening.setFont(new Font(STRINGS[8], 0, 12));
    labelHighestOpening.setHorizontalAlignment(SwingConstants.RIGHT);
    labelHighestOpening.setText(STRINGS[27] + (Settings.isMetric() ? STRINGS[25] : STRINGS[22]));
    altitudePanel.add(labelHighestOpening, new AbsoluteConstraints(10, 60, 180, 20));
    highestOpening.setEditable(false);
    highestOpening.setFont(new Font(STRINGS[8], 0, 12));
    highestOpening.setHorizontalAlignment(SwingConstants.RIGHT);
    highestOpening.setDisabledTextColor(new Color(0, 0, 0));
    highestOpening.setEnabled(false);
    altitudePanel.add(highestOpening, new AbsoluteConstraints(200, 60, 60, 20));
    labelMedianExit.setFont(new Font(STRINGS[8], 0, 12));
    labelMedianExit.setHorizontalAlignment(SwingConstants.RIGHT);
    labelMedianExit.setText(STRINGS[38] + (Settings.isMetric() ? STRINGS[25] : STRINGS[22]));
    altitudePanel.add(labelMedianExit, new AbsoluteConstraints(10, 100, 180, 20));
    medianExit.setEditable(false);
    medianExit.setFont(new Font(STRINGS[8], 0, 12));
    medianExit.setHorizontalAlignment(SwingConstants.RIGHT);
    medianExit.setDisabledTextColor(new Color(0, 0, 0));
    medianExit.setEnabled(false);
    altitudePanel.add(medianExit, new AbsoluteConstraints(200, 100, 60, 20));
    labelAverageExit.setFont(new Font(STRINGS[8], 0, 12));
    labelAverageExit.setHorizontalAlignment(SwingConstants.RIGHT);
    labelAverageExit.setText(STRINGS[5] + (Settings.isMetric() ? STRINGS[25] : STRINGS[22]));
    altitudePanel.add(labelAverageExit, new AbsoluteConstraints(10, 130, 180, 20));
    averageExit.setEditable(false);
    averageExit.setFont(new Font(STRINGS[8], 0, 12));
    averageExit.setHorizontalAlignment(SwingConstants.RIGHT);
    averageExit.setDisabledTextColor(new Color(0, 0, 0));
    averageExit.setEnabled(false);
    altitudePanel.add(averageExit, new AbsoluteConstraints(200, 130, 60, 20));
    labelLongestFreefall.setFont(new Font(STRINGS[8], 0, 12));
    labelLongestFreefall.setHorizontalAlignment(SwingConstants.RIGHT);
    labelLongestFreefall.setText(STRINGS[10]);
    // These two labels start at x 20 with width 170, so they still end at x 190 and stay flush
    // with the rows above.
    altitudePanel.add(labelLongestFreefall, new AbsoluteConstraints(20, 170, 170, 20));
    longestFreefall.setEditable(false);
    longestFreefall.setFont(new Font(STRINGS[8], 0, 12));
    longestFreefall.setHorizontalAlignment(SwingConstants.RIGHT);
    longestFreefall.setDisabledTextColor(new Color(0, 0, 0));
    longestFreefall.setEnabled(false);
    altitudePanel.add(longestFreefall, new AbsoluteConstraints(200, 170, 60, 20));
    labelAverageFreefall.setFont(new Font(STRINGS[8], 0, 12));
    labelAverageFreefall.setHorizontalAlignment(SwingConstants.RIGHT);
    labelAverageFreefall.setText(STRINGS[11]);
    altitudePanel.add(labelAverageFreefall, new AbsoluteConstraints(20, 200, 170, 20));
    averageFreefall.setEditable(false);
    averageFreefall.setFont(new Font(STRINGS[8], 0, 12));
    averageFreefall.setHorizontalAlignment(SwingConstants.RIGHT);
    averageFreefall.setDisabledTextColor(new Color(0, 0, 0));
    averageFreefall.setEnabled(false);
    altitudePanel.add(averageFreefall, new AbsoluteConstraints(200, 200, 60, 20));
    tabs.addTab(STRINGS[28], altitudePanel);
    daysPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")));
    daysPanel.setFont(new Font(STRINGS[8], 0, 11));
    daysPanel.setLayout(new AbsoluteLayout());
    labelJumpDays.setFont(new Font(STRINGS[8], 0, 12));
    labelJumpDays.setHorizontalAlignment(SwingConstants.RIGHT);
    labelJumpDays.setText(STRINGS[7]);
    // Every label on the days tab ends at x 190. The first three rows step by 30 pixels, and
    // larger gaps follow at y 120, 150 and 190.
    daysPanel.add(labelJumpDays, new AbsoluteConstraints(20, 20, 170, 20));
    jumpDays.setEditable(false);
    jumpDays.setFont(new Font(STRINGS[8], 0, 12));
    jumpDays.setHorizontalAlignment(SwingConstants.RIGHT);
    jumpDays.setDisabledTextColor(new Color(0, 0, 0));
    jumpDays.setEnabled(false);
    daysPanel.add(jumpDays, new AbsoluteConstraints(200, 20, 60, 20));
    labelMostJumpsPerDay.setFont(new Font(STRINGS[8], 0, 12));
    labelMostJumpsPerDay.setHorizontalAlignment(SwingConstants.RIGHT);
    labelMostJumpsPerDay.setText(STRINGS[21]);
    daysPanel.add(labelMostJumpsPerDay, new AbsoluteConstraints(20, 50, 170, 20));
    mostJumpsPerDay.setEditable(false);
    mostJumpsPerDay.setFont(new Font(STRINGS[8], 0, 12));
    mostJumpsPerDay.setHorizontalAlignment(SwingConstants.RIGHT);
    mostJumpsPerDay.setDisabledTextColor(new Color(0, 0, 0));
    mostJumpsPerDay.setEnabled(false);
    daysPanel.add(mostJumpsPerDay, new AbsoluteConstraints(200, 50, 60, 20));
    labelJumpsPerDay.setFont(new Font(STRINGS[8], 0, 12));
    labelJumpsPerDay.setHorizontalAlignment(SwingConstants.RIGHT);
    labelJumpsPerDay.setText(STRINGS[36]);
    daysPanel.add(labelJumpsPerDay, new AbsoluteConstraints(20, 80, 170, 20));
    jumpsPerDay.setEditable(false);
    jumpsPerDay.setFont(new Font(STRINGS[8], 0, 12));
    jumpsPerDay.setHorizontalAlignment(SwingConstants.RIGHT);
    jumpsPerDay.setDisabledTextColor(new Color(0, 0, 0));
    jumpsPerDay.setEnabled(false);
    daysPanel.add(jumpsPerDay, new AbsoluteConstraints(200, 80, 60, 20));
    labelJumpYears.setFont(new Font(STRINGS[8], 0, 12));
    labelJumpYears.setHorizontalAlignment(SwingConstants.RIGHT);
    labelJumpYears.setText(STRINGS[19]);
    daysPanel.add(labelJumpYears, new AbsoluteConstraints(20, 120, 170, 20));
    jumpYears.setEditable(false);
    jumpYears.setFont(new Font(STRINGS[8], 0, 12));
    jumpYears.setHorizontalAlignment(SwingConstants.RIGHT);
    jumpYears.setDisabledTextColor(new Color(0, 0, 0));
    jumpYears.setEnabled(false);
    daysPanel.add(jumpYears, new AbsoluteConstraints(200, 120, 60, 20));
    labelLongestPause.setFont(new Font(STRINGS[8], 0, 12));
    labelLongestPause.setHorizontalAlignment(SwingConstants.RIGHT);
    labelLongestPause.setText(STRINGS[12]);
    // This label starts at x 0 with width 190, so it ends at 190 like its neighbours (20 + 170).
    // The extra width leaves room for a longer text.
    daysPanel.add(labelLongestPause, new AbsoluteConstraints(0, 150, 190, 20));
    longestPause.setEditable(false);
    longestPause.setFont(new Font(STRINGS[8], 0, 12));
    longestPause.setHorizontalAlignment(SwingConstants.RIGHT);
    longestPause.setDisabledTextColor(new Color(0, 0, 0));
    longestPause.setEnabled(false);
    daysPanel.add(longestPause, new AbsoluteConstraints(200, 150, 60, 20));
    labelJumpsPerYear.setFont(new Font(STRINGS[8], 0, 12));
    labelJumpsPerYear.setHorizontalAlignment(SwingConstants.RIGHT);
    labelJumpsPerYear.setText(STRINGS[6]);
    daysPanel.add(labelJumpsPerYear, new AbsoluteConstraints(20, 190, 170, 20));
    jumpsPerYear.setEditable(false);
    jumpsPerYear.setFont(new Font(STRINGS[8], 0, 12));
    jumpsPerYear.setHorizontalAlignment(SwingConstants.RIGHT);
    jumpsPerYear.setDisabledTextColor(new Color(0, 0, 0));
    jumpsPerYear.setEnabled(false);
    daysPanel.add(jumpsPerYear, new AbsoluteConstraints(200, 190, 60, 20));
    labelJumpDaysPerYear.setFont(new Font(STRINGS[8], 0, 12));
    labelJumpDaysPerYear.setHorizontalAlignment(SwingConstants.RIGHT);
    labelJumpDaysPerYear.setText(STRINGS[31]);
    daysPanel.add(labelJumpDaysPerYear, new AbsoluteConstraints(20, 220, 170, 20));
    jumpDaysPerYear.setEditable(false);
    jumpDaysPerYear.setFont(new Font(STRINGS[8], 0, 12));
    jumpDaysPerYear.setHorizontalAlignment(SwingConstants.RIGHT);
    jumpDaysPerYear.setDisabledTextColor(new Color(0, 0, 0));
    jumpDaysPerYear.setEnabled(false);
    daysPanel.add(jumpDaysPerYear, new AbsoluteConstraints(200, 220, 60, 20));
    tabs.addTab(STRINGS[23], daysPanel);
    jumpKindsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")));
    jumpKindsPanel.setFont(new Font(STRINGS[8], 0, 11));
    jumpKindsPanel.setLayout(new AbsoluteLayout());
    labelTandems.setFont(new Font(STRINGS[8], 0, 12));
    labelTandems.setHorizontalAlignment(SwingConstants.RIGHT);
    labelTandems.setText(STRINGS[40]);
    // On the jump-kinds tab, labels run from x 30 to 190 (30 + 160). Rows step by 30 pixels in
    // three groups, split at y 150 and y 220.
    jumpKindsPanel.add(labelTandems, new AbsoluteConstraints(30, 20, 160, 20));
    tandems.setEditable(false);
    tandems.setFont(new Font(STRINGS[8], 0, 12));
    tandems.setHorizontalAlignment(SwingConstants.RIGHT);
    tandems.setDisabledTextColor(new Color(0, 0, 0));
    tandems.setEnabled(false);
    jumpKindsPanel.add(tandems, new AbsoluteConstraints(200, 20, 60, 20));
    labelAffs.setFont(new Font(STRINGS[8], 0, 12));
    labelAffs.setHorizontalAlignment(SwingConstants.RIGHT);
    labelAffs.setText(STRINGS[15]);
    jumpKindsPanel.add(labelAffs, new AbsoluteConstraints(30, 50, 160, 20));
    affs.setEditable(false);
    affs.setFont(new Font(STRINGS[8], 0, 12));
    affs.setHorizontalAlignment(SwingConstants.RIGHT);
    affs.setDisabledTextColor(new Color(0, 0, 0));
    affs.setEnabled(false);
    jumpKindsPanel.add(affs, new AbsoluteConstraints(200, 50, 60, 20));
    labelSolos.setFont(new Font(STRINGS[8], 0, 12));
    labelSolos.setHorizontalAlignment(SwingConstants.RIGHT);
    labelSolos.setText(STRINGS[9]);
    jumpKindsPanel.add(labelSolos, new AbsoluteConstraints(30, 80, 160, 20));
    solos.setEditable(false);
    solos.setFont(new Font(STRINGS[8], 0, 12));
    solos.setHorizontalAlignment(SwingConstants.RIGHT);
    solos.setDisabledTextColor(new Color(0, 0, 0));
    solos.setEnabled(false);
    jumpKindsPanel.add(solos, new AbsoluteConstraints(200, 80, 60, 20));
    labelTeamJumps.setFont(new Font(STRINGS[8], 0, 12));
    labelTeamJumps.setHorizontalAlignment(SwingConstants.RIGHT);
    labelTeamJumps.setText(STRINGS[29]);
    jumpKindsPanel.add(labelTeamJumps, new AbsoluteConstraints(30, 110, 160, 20));
    teamJumps.setEditable(false);
    teamJumps.setFont(new Font(STRINGS[8], 0, 12));
    teamJumps.setHorizontalAlignment(SwingConstants.RIGHT);
    teamJumps.setDisabledTextColor(new Color(0, 0, 0));
    teamJumps.setEnabled(false);
    jumpKindsPanel.add(teamJumps, new AbsoluteConstraints(200, 110, 60, 20));
    labelMalfunctions.setFont(new Font(STRINGS[8], 0, 12));
    labelMalfunctions.setHorizontalAlignment(SwingConstants.RIGHT);
    labelMalfunctions.setText(STRINGS[4]);
    jumpKindsPanel.add(labelMalfunctions, new AbsoluteConstraints(30, 150, 160, 20));
    malfunctions.setEditable(false);
    malfunctions.setFont(new Font(STRINGS[8], 0, 12));
    malfunctions.setHorizontalAlignment(SwingConstants.RIGHT);
    malfunctions.setDisabledTextColor(new Color(0, 0, 0));
    malfunctions.setEnabled(false);
    jumpKindsPanel.add(malfunctions, new AbsoluteConstraints(200, 150, 60, 20));
    labelKeywordMalfunctions.setFont(new Font(STRINGS[8], 0, 12));
    labelKeywordMalfunctions.setHorizontalAlignment(SwingConstants.RIGHT);
    labelKeywordMalfunctions.setText(STRINGS[2]);
    jumpKindsPanel.add(labelKeywordMalfunctions, new AbsoluteConstraints(30, 180, 160, 20));
    keywordMalfunctions.setEditable(false);
    keywordMalfunctions.setFont(new Font(STRINGS[8], 0, 12));
    keywordMalfunctions.setHorizontalAlignment(SwingConstants.RIGHT);
    keywordMalfunctions.setDisabledTextColor(new Color(0, 0, 0));
    keywordMalfunctions.setEnabled(false);
    jumpKindsPanel.add(keywordMalfunctions, new AbsoluteConstraints(200, 180, 60, 20));
    labelNotes.setFont(new Font(STRINGS[8], 0, 12));
    labelNotes.setHorizontalAlignment(SwingConstants.RIGHT);
    labelNotes.setText(STRINGS[13]);
    jumpKindsPanel.add(labelNotes, new AbsoluteConstraints(30, 220, 160, 20));
    notes.setEditable(false);
    notes.setFont(new Font(STRINGS[8], 0, 12));
    notes.setHorizontalAlignment(SwingConstants.RIGHT);
    notes.setDisabledTextColor(new Color(0, 0, 0));
    notes.setEnabled(false);
    jumpKindsPanel.add(notes, new AbsoluteConstraints(200, 220, 60, 20));
    labelSignatures.setFont(new Font(STRINGS[8], 0, 12));
    labelSignatures.setHorizontalAlignment(SwingConstants.RIGHT);
    labelSignatures.setText(STRINGS[1]);
    jumpKindsPanel.add(labelSignatures, new AbsoluteConstraints(30, 250, 160, 20));
    signatures.setEditable(false);
    signatures.setFont(new Font(STRINGS[8], 0, 12));
    signatures.setHorizontalAlignment(SwingConstants.RIGHT);
    signatures.setDisabledTextColor(new Color(0, 0, 0));
    signatures.setEnabled(false);
    jumpKindsPanel.add(signatures, new AbsoluteConstraints(200, 250, 60, 20));
    tabs.addTab(STRINGS[18], jumpKindsPanel);
    attachmentsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")));
    attachmentsPanel.setFont(new Font(STRINGS[8], 0, 11));
    attachmentsPanel.setLayout(new AbsoluteLayout());
    labelProfiles.setFont(new Font(STRINGS[8], 0, 12));
    labelProfiles.setHorizontalAlignment(SwingConstants.RIGHT);
    labelProfiles.setText(STRINGS[17]);
    // On the attachments tab, every label ends at x 190 even though the widths differ. For
    // example, 70 + 120 = 190, 120 + 70 = 190 and 50 + 140 = 190.
    attachmentsPanel.add(labelProfiles, new AbsoluteConstraints(70, 50, 120, 20));
    profiles.setEditable(false);
    profiles.setFont(new Font(STRINGS[8], 0, 12));
    profiles.setHorizontalAlignment(SwingConstants.RIGHT);
    profiles.setDisabledTextColor(new Color(0, 0, 0));
    profiles.setEnabled(false);
    attachmentsPanel.add(profiles, new AbsoluteConstraints(200, 50, 60, 20));
    labelImportedProfiles.setFont(new Font(STRINGS[8], 0, 12));
    labelImportedProfiles.setHorizontalAlignment(SwingConstants.RIGHT);
    labelImportedProfiles.setText(STRINGS[39]);
    // This label reads the same STRINGS[39] entry as the images label further down.
    attachmentsPanel.add(labelImportedProfiles, new AbsoluteConstraints(120, 80, 70, 20));
    importedProfiles.setEditable(false);
    importedProfiles.setFont(new Font(STRINGS[8], 0, 12));
    importedProfiles.setHorizontalAlignment(SwingConstants.RIGHT);
    importedProfiles.setDisabledTextColor(new Color(0, 0, 0));
    importedProfiles.setEnabled(false);
    attachmentsPanel.add(importedProfiles, new AbsoluteConstraints(200, 80, 60, 20));
    labelVideos.setFont(new Font(STRINGS[8], 0, 12));
    labelVideos.setHorizontalAlignment(SwingConstants.RIGHT);
    labelVideos.setText(STRINGS[35]);
    attachmentsPanel.add(labelVideos, new AbsoluteConstraints(50, 130, 140, 20));
    videos.setEditable(false);
    videos.setFont(new Font(STRINGS[8], 0, 12));
    videos.setHorizontalAlignment(SwingConstants.RIGHT);
    videos.setDisabledTextColor(new Color(0, 0, 0));
    videos.setEnabled(false);
    attachmentsPanel.add(videos, new AbsoluteConstraints(200, 130, 60, 20));
    labelImages.setFont(new Font(STRINGS[8], 0, 12));
    labelImages.setHorizontalAlignment(SwingConstants.RIGHT);
    labelImages.setText(STRINGS[39]);
    attachmentsPanel.add(labelImages, new AbsoluteConstraints(120, 160, 70, 20));
    images.setEditable(false);
    images.setFont(new Font(STRINGS[8], 0, 12));
    images.setHorizontalAlignment(SwingConstants.RIGHT);
    images.setDisabledTextColor(new Color(0, 0, 0));
    images.setEnabled(false);
    attachmentsPanel.add(images, new AbsoluteConstraints(200, 160, 60, 20));
    tabs.addTab(STRINGS[33], attachmentsPanel);
    // The second argument is the BorderLayout constraint string read from the table. It decides
    // which region of mainPanel holds the tabs.
    mainPanel.add(tabs, STRINGS[26]);
    // mainPanel is pinned at the origin with a fixed 300 by 350 size. pack then sizes the dialog
    // from the content pane's preferred size.
    getContentPane().add(mainPanel, new AbsoluteConstraints(0, 0, 300, 350));
    pack();
  }

  /**
   * Packs again, which resets the window to its preferred size after any change. The event
   * argument is not read. handleResize is the entry point that calls this method.
   */
  private void repackOnResize (ComponentEvent e) {
    pack();
  }

  /**
   * Reads one StatsData snapshot and writes a formatted value into every field. Three formats are
   * used: a short locale date, an integer format that rounds fractional values, and a format fixed
   * at one decimal place. Each ratio is guarded so that a zero divisor shows 0 instead of the
   * infinity or NaN that floating division would give.
   */
  private void refreshValues () {
    StatsData data = new StatsData();
    // DateFormat and NumberFormat instances follow the default locale, so grouping and decimal
    // separators can vary between machines.
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
    NumberFormat tenths = NumberFormat.getInstance();
    tenths.setMinimumFractionDigits(1);
    tenths.setMaximumFractionDigits(1);
    // getIntegerInstance rounds half-even when given a fraction. For example, 6.5 shows as "6" and
    // 7.5 shows as "8".
    NumberFormat nf = NumberFormat.getIntegerInstance();
    jumps.setText(nf.format(data.jumps));
    firstDate.setText(df.format(data.firstDate));
    // Builds hours, then minutes and seconds as separate tens and ones digits, so minutes and
    // seconds always take two digits. For example, 3725 seconds gives 1 hour, minutes 62 % 60 = 2,
    // shown as 0 and 2, and seconds 5, shown as 0 and 5. Hours are not wrapped at 24, and large
    // hour counts get locale grouping.
    freefallTime.setText(nf.format(data.freefallSeconds / 3600L)
      + "" + nf.format((data.freefallSeconds / 60L) % 60L / 10L) + nf.format((data.freefallSeconds / 60L) % 10L) + ""
      + nf.format((data.freefallSeconds % 60L) / 10L) + nf.format(data.freefallSeconds % 10L));
    tandems.setText(nf.format(data.tandems));
    affs.setText(nf.format(data.affs));
    solos.setText(nf.format(data.solos));
    teamJumps.setText(nf.format(data.teamJumps));
    malfunctions.setText(nf.format(data.malfunctions));
    keywordMalfunctions.setText(nf.format(data.keywordMalfunctions));
    jumpDays.setText(nf.format(data.jumpDays));
    mostJumpsPerDay.setText(nf.format(data.mostJumpsPerDay));
    // Multiplying by 1.0 forces floating division whatever the field types are. For example, 250
    // jumps over 40 days gives 6.25, which the integer format shows as "6".
    jumpsPerDay.setText(nf.format(data.jumpDays == 0 ? 0.0 : data.jumps / (data.jumpDays * 1.0)));
    jumpYears.setText(nf.format(data.jumpYears));
    longestPause.setText(nf.format(data.longestPause));
    // Jumps per year and jump days per year share the jumpYears guard. Only the second uses the
    // one-decimal format: 40 days over 3 years gives 13.333…, shown as "13.3".
    jumpsPerYear.setText(nf.format(data.jumpYears == 0 ? 0.0 : data.jumps / (data.jumpYears * 1.0)));
    jumpDaysPerYear.setText(tenths.format(data.jumpYears == 0 ? 0.0 : data.jumpDays / (data.jumpYears * 1.0)));
    // Speeds are converted with the same metric flag that chose the label suffix in buildUi, then
    // shown with one decimal.
    averageSpeed.setText(tenths.format(MathUtil.convertRate(Settings.isMetric(), data.averageSpeed)));
    maxSpeed.setText(tenths.format(MathUtil.convertRate(Settings.isMetric(), data.maxSpeed)));
    notes.setText(nf.format(data.notes));
    signatures.setText(nf.format(data.signatures));
    // Altitudes go through MathUtil.convertAmount with the metric flag and are then rounded to
    // whole numbers by the integer format.
    highestExit.setText(nf.format(MathUtil.convertAmount(Settings.isMetric(), data.highestExit)));
    highestOpening.setText(nf.format(MathUtil.convertAmount(Settings.isMetric(), data.highestOpening)));
    medianExit.setText(nf.format(MathUtil.convertAmount(Settings.isMetric(), data.medianExit)));
    // The average exit is exitSum divided by exitCount, computed before conversion. For example, a
    // sum of 12000 over 3 exits gives 4000.0, and convertAmount then turns that into the displayed
    // unit.
    averageExit.setText(nf.format(MathUtil.convertAmount(Settings.isMetric(), data.exitCount == 0 ? 0.0 : data.exitSum / (data.exitCount * 1.0))));
    longestFreefall.setText(nf.format(data.longestFreefall));
    // The average freefall divides by exitCount as well, not by the total jump count. Its divisor
    // and its zero guard are the same as for the average exit.
    averageFreefall.setText(nf.format(data.exitCount == 0 ? 0.0 : data.exitFreefallSum / (data.exitCount * 1.0)));
    profiles.setText(nf.format(data.profiles));
    importedProfiles.setText(nf.format(data.importedProfiles));
    videos.setText(nf.format(data.videos));
    images.setText(nf.format(data.images));
  }

  /**
   * The event is not read. Every close path converges on close().
   */
  private void onWindowClosing (WindowEvent e) {
    close();
  }

  /**
   * The dialog is disposed first, and then MainFrame2's open-dialog flag is cleared. Any path that
   * hides the dialog without calling close would leave that flag set.
   */
  private void close () {
    dispose();
    MainFrame2.getInstance().setDialogOpen(false);
  }

  /**
   * A package-level static entry to the private close(). The Escape binding in the constructor
   * hands this dialog to a StatisticsCloseAction.
   */
  static void closeDialog (StatisticsDialog d) {
    d.close();
  }

  /**
   * Forwards to the private window-closing handler of the given dialog. WindowCloseHandler is
   * constructed with this dialog in buildUi.
   */
  static void handleWindowClosing (StatisticsDialog d, WindowEvent e) {
    d.onWindowClosing(e);
  }

  /**
   * Forwards to the private repack handler of the given dialog. ComponentResizeListener2 is
   * constructed with this dialog in buildUi.
   */
  static void handleResize (StatisticsDialog d, ComponentEvent e) {
    d.repackOnResize(e);
  }
}
