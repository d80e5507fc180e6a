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

class StatisticsDialog extends JDialog {

  /** Display texts, decoded once when the class is loaded. */
  private static final String[] STRINGS;

  static {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", ""
    };
    STRINGS = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      STRINGS[index] = decode(encoded[index]);
    }
  }

  /** Reverses the character mask applied to the stored texts. */
  private static String decode (String text) {
    char[] chars = text.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int mask;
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
      chars[index] = (char) (chars[index] ^ mask);
    }
    return new String(chars).intern();
  }

  StatisticsDialog (Frame parent) {
    super(parent);
    buildUi();
    refreshValues();
    setLocation(Settings.locationFor(parent, this));
    getRootPane().registerKeyboardAction(new StatisticsCloseAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    getRootPane().registerKeyboardAction(new FileOpenAction(STRINGS[0]), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  private JLabel labelTotalCount;
  private JTextField totalCount;
  private JLabel labelRatio;
  private JTextField ratio;
  private JLabel labelAverage;
  private JTextField average;
  private JLabel labelPeakRate;
  private JTextField peakRate;
  private JLabel labelBonus;
  private JTextField bonus;
  private JLabel labelStart;
  private JTextField start;
  private JLabel labelRate;
  private JTextField rate;
  private JLabel labelElapsed;
  private JTextField elapsedTime;
  private JLabel labelCount;
  private JTextField count;
  private JLabel labelScore;
  private JTextField score;
  private JLabel labelLives;
  private JTextField lives;
  private JLabel labelMoves;
  private JTextField moves;
  private JLabel labelEnd;
  private JTextField end;
  private JLabel labelLast;
  private JTextField last;
  private JLabel labelTotal;
  private JTextField total;
  private JLabel labelTime;
  private JTextField time;
  private JLabel labelDate;
  private JTextField date;
  private JLabel labelLevel;
  private JTextField level;
  private JLabel labelGap;
  private JTextField gap;
  private JLabel labelMedian;
  private JTextField median;
  private JLabel labelBest;
  private JTextField best;
  private JLabel labelPercent;
  private JTextField percent;
  private JLabel labelStreak;
  private JTextField streak;
  private JLabel labelPenalty;
  private JTextField penalty;
  private JLabel labelHitRate;
  private JTextField hitRate;
  private JLabel labelAccuracy;
  private JTextField accuracy;
  private JLabel labelLength;
  private JTextField length;
  private JPanel altitudePanel;
  private JPanel generalPanel;
  private JPanel attachmentsPanel;
  private JPanel daysPanel;
  private JPanel jumpKindsPanel;
  private JPanel mainPanel;
  private JTabbedPane tabs;
  private JLabel labelReward;
  private JTextField reward;
  private JLabel labelTotalPoints;
  private JTextField totalPoints;
  private JLabel labelExtra;
  private JTextField extra;

  private void buildUi () {
    mainPanel = new JPanel();
    tabs = new JTabbedPane();
    generalPanel = new JPanel();
    labelTotalPoints = new JLabel();
    totalPoints = new JTextField();
    labelElapsed = new JLabel();
    elapsedTime = new JTextField();
    labelRate = new JLabel();
    rate = new JTextField();
    labelPeakRate = new JLabel();
    peakRate = new JTextField();
    labelDate = new JLabel();
    date = new JTextField();
    altitudePanel = new JPanel();
    labelScore = new JLabel();
    score = new JTextField();
    labelBest = new JLabel();
    best = new JTextField();
    labelMedian = new JLabel();
    median = new JTextField();
    labelAverage = new JLabel();
    average = new JTextField();
    labelCount = new JLabel();
    count = new JTextField();
    labelRatio = new JLabel();
    ratio = new JTextField();
    daysPanel = new JPanel();
    labelStreak = new JLabel();
    streak = new JTextField();
    labelLevel = new JLabel();
    level = new JTextField();
    labelPercent = new JLabel();
    percent = new JTextField();
    labelLength = new JLabel();
    length = new JTextField();
    labelGap = new JLabel();
    gap = new JTextField();
    labelHitRate = new JLabel();
    hitRate = new JTextField();
    labelAccuracy = new JLabel();
    accuracy = new JTextField();
    jumpKindsPanel = new JPanel();
    labelBonus = new JLabel();
    bonus = new JTextField();
    labelPenalty = new JLabel();
    penalty = new JTextField();
    labelExtra = new JLabel();
    extra = new JTextField();
    labelReward = new JLabel();
    reward = new JTextField();
    labelEnd = new JLabel();
    end = new JTextField();
    labelLast = new JLabel();
    last = new JTextField();
    labelStart = new JLabel();
    start = new JTextField();
    labelTotalCount = new JLabel();
    totalCount = new JTextField();
    attachmentsPanel = new JPanel();
    labelMoves = new JLabel();
    moves = new JTextField();
    labelLives = new JLabel();
    lives = new JTextField();
    labelTime = new JLabel();
    time = new JTextField();
    labelTotal = new JLabel();
    total = new JTextField();

    setTitle(STRINGS[41]);
    setIconImage(new ImageIcon(getClass().getResource(STRINGS[3])).getImage());
    setModal(true);
    setName(getTitle());
    addWindowListener(new WindowCloseHandler(StatisticsDialog.this));
    addComponentListener(new ComponentResizeListener2(StatisticsDialog.this));
    getContentPane().setLayout(new AbsoluteLayout());
    mainPanel.setLayout(new BorderLayout());
    tabs.setFont(new Font(STRINGS[8], 0, 12));
    generalPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")));
    generalPanel.setFont(new Font(STRINGS[8], 0, 11));
    generalPanel.setLayout(new AbsoluteLayout());
    labelTotalPoints.setFont(new Font(STRINGS[8], 0, 12));
    labelTotalPoints.setHorizontalAlignment(SwingConstants.RIGHT);
    labelTotalPoints.setText(STRINGS[16]);
    generalPanel.add(labelTotalPoints, new AbsoluteConstraints(20, 50, 130, 20));
    totalPoints.setEditable(false);
    totalPoints.setFont(new Font(STRINGS[8], 0, 12));
    totalPoints.setHorizontalAlignment(SwingConstants.RIGHT);
    totalPoints.setDisabledTextColor(new Color(0, 0, 0));
    totalPoints.setEnabled(false);
    generalPanel.add(totalPoints, new AbsoluteConstraints(160, 50, 100, 20));
    labelElapsed.setFont(new Font(STRINGS[8], 0, 12));
    labelElapsed.setHorizontalAlignment(SwingConstants.RIGHT);
    labelElapsed.setText(STRINGS[34]);
    generalPanel.add(labelElapsed, new AbsoluteConstraints(20, 80, 130, 20));
    elapsedTime.setEditable(false);
    elapsedTime.setFont(new Font(STRINGS[8], 0, 12));
    elapsedTime.setHorizontalAlignment(SwingConstants.RIGHT);
    elapsedTime.setDisabledTextColor(new Color(0, 0, 0));
    elapsedTime.setEnabled(false);
    generalPanel.add(elapsedTime, new AbsoluteConstraints(160, 80, 100, 20));
    labelRate.setFont(new Font(STRINGS[8], 0, 12));
    labelRate.setHorizontalAlignment(SwingConstants.RIGHT);
    labelRate.setText(STRINGS[20] + (Settings.isMetric() ? STRINGS[30] : STRINGS[24]));
    generalPanel.add(labelRate, new AbsoluteConstraints(20, 110, 130, 20));
    rate.setEditable(false);
    rate.setFont(new Font(STRINGS[8], 0, 12));
    rate.setHorizontalAlignment(SwingConstants.RIGHT);
    rate.setDisabledTextColor(new Color(0, 0, 0));
    rate.setEnabled(false);
    generalPanel.add(rate, new AbsoluteConstraints(160, 110, 100, 20));
    labelPeakRate.setFont(new Font(STRINGS[8], 0, 12));
    labelPeakRate.setHorizontalAlignment(SwingConstants.RIGHT);
    labelPeakRate.setText(STRINGS[42] + (Settings.isMetric() ? STRINGS[30] : STRINGS[24]));
    generalPanel.add(labelPeakRate, new AbsoluteConstraints(20, 140, 130, 20));
    peakRate.setEditable(false);
    peakRate.setFont(new Font(STRINGS[8], 0, 12));
    peakRate.setHorizontalAlignment(SwingConstants.RIGHT);
    peakRate.setDisabledTextColor(new Color(0, 0, 0));
    peakRate.setEnabled(false);
    generalPanel.add(peakRate, new AbsoluteConstraints(160, 140, 100, 20));
    labelDate.setFont(new Font(STRINGS[8], 0, 12));
    labelDate.setHorizontalAlignment(SwingConstants.RIGHT);
    labelDate.setText(STRINGS[14]);
    generalPanel.add(labelDate, new AbsoluteConstraints(20, 170, 130, 20));
    date.setEditable(false);
    date.setFont(new Font(STRINGS[8], 0, 12));
    date.setHorizontalAlignment(SwingConstants.RIGHT);
    date.setDisabledTextColor(new Color(0, 0, 0));
    date.setEnabled(false);
    generalPanel.add(date, new AbsoluteConstraints(160, 170, 100, 20));
    tabs.addTab(STRINGS[37], generalPanel);
    altitudePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")));
    altitudePanel.setFont(new Font(STRINGS[8], 0, 11));
    altitudePanel.setLayout(new AbsoluteLayout());
    labelScore.setFont(new Font(STRINGS[8], 0, 12));
    labelScore.setHorizontalAlignment(SwingConstants.RIGHT);
    labelScore.setText(STRINGS[32] + (Settings.isMetric() ? STRINGS[25] : STRINGS[22]));
    altitudePanel.add(labelScore, new AbsoluteConstraints(10, 30, 180, 20));
    score.setEditable(false);
    score.setFont(new Font(STRINGS[8], 0, 12));
    score.setHorizontalAlignment(SwingConstants.RIGHT);
    score.setDisabledTextColor(new Color(0, 0, 0));
    score.setEnabled(false);
    altitudePanel.add(score, new AbsoluteConstraints(200, 30, 60, 20));
    labelBest.setFont(new Font(STRINGS[8], 0, 12));
    labelBest.setHorizontalAlignment(SwingConstants.RIGHT);
    labelBest.setText(STRINGS[27] + (Settings.isMetric() ? STRINGS[25] : STRINGS[22]));
    altitudePanel.add(labelBest, new AbsoluteConstraints(10, 60, 180, 20));
    best.setEditable(false);
    best.setFont(new Font(STRINGS[8], 0, 12));
    best.setHorizontalAlignment(SwingConstants.RIGHT);
    best.setDisabledTextColor(new Color(0, 0, 0));
    best.setEnabled(false);
    altitudePanel.add(best, new AbsoluteConstraints(200, 60, 60, 20));
    labelMedian.setFont(new Font(STRINGS[8], 0, 12));
    labelMedian.setHorizontalAlignment(SwingConstants.RIGHT);
    labelMedian.setText(STRINGS[38] + (Settings.isMetric() ? STRINGS[25] : STRINGS[22]));
    altitudePanel.add(labelMedian, new AbsoluteConstraints(10, 100, 180, 20));
    median.setEditable(false);
    median.setFont(new Font(STRINGS[8], 0, 12));
    median.setHorizontalAlignment(SwingConstants.RIGHT);
    median.setDisabledTextColor(new Color(0, 0, 0));
    median.setEnabled(false);
    altitudePanel.add(median, new AbsoluteConstraints(200, 100, 60, 20));
    labelAverage.setFont(new Font(STRINGS[8], 0, 12));
    labelAverage.setHorizontalAlignment(SwingConstants.RIGHT);
    labelAverage.setText(STRINGS[5] + (Settings.isMetric() ? STRINGS[25] : STRINGS[22]));
    altitudePanel.add(labelAverage, new AbsoluteConstraints(10, 130, 180, 20));
    average.setEditable(false);
    average.setFont(new Font(STRINGS[8], 0, 12));
    average.setHorizontalAlignment(SwingConstants.RIGHT);
    average.setDisabledTextColor(new Color(0, 0, 0));
    average.setEnabled(false);
    altitudePanel.add(average, new AbsoluteConstraints(200, 130, 60, 20));
    labelCount.setFont(new Font(STRINGS[8], 0, 12));
    labelCount.setHorizontalAlignment(SwingConstants.RIGHT);
    labelCount.setText(STRINGS[10]);
    altitudePanel.add(labelCount, new AbsoluteConstraints(20, 170, 170, 20));
    count.setEditable(false);
    count.setFont(new Font(STRINGS[8], 0, 12));
    count.setHorizontalAlignment(SwingConstants.RIGHT);
    count.setDisabledTextColor(new Color(0, 0, 0));
    count.setEnabled(false);
    altitudePanel.add(count, new AbsoluteConstraints(200, 170, 60, 20));
    labelRatio.setFont(new Font(STRINGS[8], 0, 12));
    labelRatio.setHorizontalAlignment(SwingConstants.RIGHT);
    labelRatio.setText(STRINGS[11]);
    altitudePanel.add(labelRatio, new AbsoluteConstraints(20, 200, 170, 20));
    ratio.setEditable(false);
    ratio.setFont(new Font(STRINGS[8], 0, 12));
    ratio.setHorizontalAlignment(SwingConstants.RIGHT);
    ratio.setDisabledTextColor(new Color(0, 0, 0));
    ratio.setEnabled(false);
    altitudePanel.add(ratio, new AbsoluteConstraints(200, 200, 60, 20));
    tabs.addTab(STRINGS[28], altitudePanel);
    daysPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")));
    daysPanel.setFont(new Font(STRINGS[8], 0, 11));
    daysPanel.setLayout(new AbsoluteLayout());
    labelStreak.setFont(new Font(STRINGS[8], 0, 12));
    labelStreak.setHorizontalAlignment(SwingConstants.RIGHT);
    labelStreak.setText(STRINGS[7]);
    daysPanel.add(labelStreak, new AbsoluteConstraints(20, 20, 170, 20));
    streak.setEditable(false);
    streak.setFont(new Font(STRINGS[8], 0, 12));
    streak.setHorizontalAlignment(SwingConstants.RIGHT);
    streak.setDisabledTextColor(new Color(0, 0, 0));
    streak.setEnabled(false);
    daysPanel.add(streak, new AbsoluteConstraints(200, 20, 60, 20));
    labelLevel.setFont(new Font(STRINGS[8], 0, 12));
    labelLevel.setHorizontalAlignment(SwingConstants.RIGHT);
    labelLevel.setText(STRINGS[21]);
    daysPanel.add(labelLevel, new AbsoluteConstraints(20, 50, 170, 20));
    level.setEditable(false);
    level.setFont(new Font(STRINGS[8], 0, 12));
    level.setHorizontalAlignment(SwingConstants.RIGHT);
    level.setDisabledTextColor(new Color(0, 0, 0));
    level.setEnabled(false);
    daysPanel.add(level, new AbsoluteConstraints(200, 50, 60, 20));
    labelPercent.setFont(new Font(STRINGS[8], 0, 12));
    labelPercent.setHorizontalAlignment(SwingConstants.RIGHT);
    labelPercent.setText(STRINGS[36]);
    daysPanel.add(labelPercent, new AbsoluteConstraints(20, 80, 170, 20));
    percent.setEditable(false);
    percent.setFont(new Font(STRINGS[8], 0, 12));
    percent.setHorizontalAlignment(SwingConstants.RIGHT);
    percent.setDisabledTextColor(new Color(0, 0, 0));
    percent.setEnabled(false);
    daysPanel.add(percent, new AbsoluteConstraints(200, 80, 60, 20));
    labelLength.setFont(new Font(STRINGS[8], 0, 12));
    labelLength.setHorizontalAlignment(SwingConstants.RIGHT);
    labelLength.setText(STRINGS[19]);
    daysPanel.add(labelLength, new AbsoluteConstraints(20, 120, 170, 20));
    length.setEditable(false);
    length.setFont(new Font(STRINGS[8], 0, 12));
    length.setHorizontalAlignment(SwingConstants.RIGHT);
    length.setDisabledTextColor(new Color(0, 0, 0));
    length.setEnabled(false);
    daysPanel.add(length, new AbsoluteConstraints(200, 120, 60, 20));
    labelGap.setFont(new Font(STRINGS[8], 0, 12));
    labelGap.setHorizontalAlignment(SwingConstants.RIGHT);
    labelGap.setText(STRINGS[12]);
    daysPanel.add(labelGap, new AbsoluteConstraints(0, 150, 190, 20));
    gap.setEditable(false);
    gap.setFont(new Font(STRINGS[8], 0, 12));
    gap.setHorizontalAlignment(SwingConstants.RIGHT);
    gap.setDisabledTextColor(new Color(0, 0, 0));
    gap.setEnabled(false);
    daysPanel.add(gap, new AbsoluteConstraints(200, 150, 60, 20));
    labelHitRate.setFont(new Font(STRINGS[8], 0, 12));
    labelHitRate.setHorizontalAlignment(SwingConstants.RIGHT);
    labelHitRate.setText(STRINGS[6]);
    daysPanel.add(labelHitRate, new AbsoluteConstraints(20, 190, 170, 20));
    hitRate.setEditable(false);
    hitRate.setFont(new Font(STRINGS[8], 0, 12));
    hitRate.setHorizontalAlignment(SwingConstants.RIGHT);
    hitRate.setDisabledTextColor(new Color(0, 0, 0));
    hitRate.setEnabled(false);
    daysPanel.add(hitRate, new AbsoluteConstraints(200, 190, 60, 20));
    labelAccuracy.setFont(new Font(STRINGS[8], 0, 12));
    labelAccuracy.setHorizontalAlignment(SwingConstants.RIGHT);
    labelAccuracy.setText(STRINGS[31]);
    daysPanel.add(labelAccuracy, new AbsoluteConstraints(20, 220, 170, 20));
    accuracy.setEditable(false);
    accuracy.setFont(new Font(STRINGS[8], 0, 12));
    accuracy.setHorizontalAlignment(SwingConstants.RIGHT);
    accuracy.setDisabledTextColor(new Color(0, 0, 0));
    accuracy.setEnabled(false);
    daysPanel.add(accuracy, new AbsoluteConstraints(200, 220, 60, 20));
    tabs.addTab(STRINGS[23], daysPanel);
    jumpKindsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")));
    jumpKindsPanel.setFont(new Font(STRINGS[8], 0, 11));
    jumpKindsPanel.setLayout(new AbsoluteLayout());
    labelBonus.setFont(new Font(STRINGS[8], 0, 12));
    labelBonus.setHorizontalAlignment(SwingConstants.RIGHT);
    labelBonus.setText(STRINGS[40]);
    jumpKindsPanel.add(labelBonus, new AbsoluteConstraints(30, 20, 160, 20));
    bonus.setEditable(false);
    bonus.setFont(new Font(STRINGS[8], 0, 12));
    bonus.setHorizontalAlignment(SwingConstants.RIGHT);
    bonus.setDisabledTextColor(new Color(0, 0, 0));
    bonus.setEnabled(false);
    jumpKindsPanel.add(bonus, new AbsoluteConstraints(200, 20, 60, 20));
    labelPenalty.setFont(new Font(STRINGS[8], 0, 12));
    labelPenalty.setHorizontalAlignment(SwingConstants.RIGHT);
    labelPenalty.setText(STRINGS[15]);
    jumpKindsPanel.add(labelPenalty, new AbsoluteConstraints(30, 50, 160, 20));
    penalty.setEditable(false);
    penalty.setFont(new Font(STRINGS[8], 0, 12));
    penalty.setHorizontalAlignment(SwingConstants.RIGHT);
    penalty.setDisabledTextColor(new Color(0, 0, 0));
    penalty.setEnabled(false);
    jumpKindsPanel.add(penalty, new AbsoluteConstraints(200, 50, 60, 20));
    labelExtra.setFont(new Font(STRINGS[8], 0, 12));
    labelExtra.setHorizontalAlignment(SwingConstants.RIGHT);
    labelExtra.setText(STRINGS[9]);
    jumpKindsPanel.add(labelExtra, new AbsoluteConstraints(30, 80, 160, 20));
    extra.setEditable(false);
    extra.setFont(new Font(STRINGS[8], 0, 12));
    extra.setHorizontalAlignment(SwingConstants.RIGHT);
    extra.setDisabledTextColor(new Color(0, 0, 0));
    extra.setEnabled(false);
    jumpKindsPanel.add(extra, new AbsoluteConstraints(200, 80, 60, 20));
    labelReward.setFont(new Font(STRINGS[8], 0, 12));
    labelReward.setHorizontalAlignment(SwingConstants.RIGHT);
    labelReward.setText(STRINGS[29]);
    jumpKindsPanel.add(labelReward, new AbsoluteConstraints(30, 110, 160, 20));
    reward.setEditable(false);
    reward.setFont(new Font(STRINGS[8], 0, 12));
    reward.setHorizontalAlignment(SwingConstants.RIGHT);
    reward.setDisabledTextColor(new Color(0, 0, 0));
    reward.setEnabled(false);
    jumpKindsPanel.add(reward, new AbsoluteConstraints(200, 110, 60, 20));
    labelEnd.setFont(new Font(STRINGS[8], 0, 12));
    labelEnd.setHorizontalAlignment(SwingConstants.RIGHT);
    labelEnd.setText(STRINGS[4]);
    jumpKindsPanel.add(labelEnd, new AbsoluteConstraints(30, 150, 160, 20));
    end.setEditable(false);
    end.setFont(new Font(STRINGS[8], 0, 12));
    end.setHorizontalAlignment(SwingConstants.RIGHT);
    end.setDisabledTextColor(new Color(0, 0, 0));
    end.setEnabled(false);
    jumpKindsPanel.add(end, new AbsoluteConstraints(200, 150, 60, 20));
    labelLast.setFont(new Font(STRINGS[8], 0, 12));
    labelLast.setHorizontalAlignment(SwingConstants.RIGHT);
    labelLast.setText(STRINGS[2]);
    jumpKindsPanel.add(labelLast, new AbsoluteConstraints(30, 180, 160, 20));
    last.setEditable(false);
    last.setFont(new Font(STRINGS[8], 0, 12));
    last.setHorizontalAlignment(SwingConstants.RIGHT);
    last.setDisabledTextColor(new Color(0, 0, 0));
    last.setEnabled(false);
    jumpKindsPanel.add(last, new AbsoluteConstraints(200, 180, 60, 20));
    labelStart.setFont(new Font(STRINGS[8], 0, 12));
    labelStart.setHorizontalAlignment(SwingConstants.RIGHT);
    labelStart.setText(STRINGS[13]);
    jumpKindsPanel.add(labelStart, new AbsoluteConstraints(30, 220, 160, 20));
    start.setEditable(false);
    start.setFont(new Font(STRINGS[8], 0, 12));
    start.setHorizontalAlignment(SwingConstants.RIGHT);
    start.setDisabledTextColor(new Color(0, 0, 0));
    start.setEnabled(false);
    jumpKindsPanel.add(start, new AbsoluteConstraints(200, 220, 60, 20));
    labelTotalCount.setFont(new Font(STRINGS[8], 0, 12));
    labelTotalCount.setHorizontalAlignment(SwingConstants.RIGHT);
    labelTotalCount.setText(STRINGS[1]);
    jumpKindsPanel.add(labelTotalCount, new AbsoluteConstraints(30, 250, 160, 20));
    totalCount.setEditable(false);
    totalCount.setFont(new Font(STRINGS[8], 0, 12));
    totalCount.setHorizontalAlignment(SwingConstants.RIGHT);
    totalCount.setDisabledTextColor(new Color(0, 0, 0));
    totalCount.setEnabled(false);
    jumpKindsPanel.add(totalCount, new AbsoluteConstraints(200, 250, 60, 20));
    tabs.addTab(STRINGS[18], jumpKindsPanel);
    attachmentsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("")));
    attachmentsPanel.setFont(new Font(STRINGS[8], 0, 11));
    attachmentsPanel.setLayout(new AbsoluteLayout());
    labelMoves.setFont(new Font(STRINGS[8], 0, 12));
    labelMoves.setHorizontalAlignment(SwingConstants.RIGHT);
    labelMoves.setText(STRINGS[17]);
    attachmentsPanel.add(labelMoves, new AbsoluteConstraints(70, 50, 120, 20));
    moves.setEditable(false);
    moves.setFont(new Font(STRINGS[8], 0, 12));
    moves.setHorizontalAlignment(SwingConstants.RIGHT);
    moves.setDisabledTextColor(new Color(0, 0, 0));
    moves.setEnabled(false);
    attachmentsPanel.add(moves, new AbsoluteConstraints(200, 50, 60, 20));
    labelLives.setFont(new Font(STRINGS[8], 0, 12));
    labelLives.setHorizontalAlignment(SwingConstants.RIGHT);
    labelLives.setText(STRINGS[39]);
    attachmentsPanel.add(labelLives, new AbsoluteConstraints(120, 80, 70, 20));
    lives.setEditable(false);
    lives.setFont(new Font(STRINGS[8], 0, 12));
    lives.setHorizontalAlignment(SwingConstants.RIGHT);
    lives.setDisabledTextColor(new Color(0, 0, 0));
    lives.setEnabled(false);
    attachmentsPanel.add(lives, new AbsoluteConstraints(200, 80, 60, 20));
    labelTime.setFont(new Font(STRINGS[8], 0, 12));
    labelTime.setHorizontalAlignment(SwingConstants.RIGHT);
    labelTime.setText(STRINGS[35]);
    attachmentsPanel.add(labelTime, new AbsoluteConstraints(50, 130, 140, 20));
    time.setEditable(false);
    time.setFont(new Font(STRINGS[8], 0, 12));
    time.setHorizontalAlignment(SwingConstants.RIGHT);
    time.setDisabledTextColor(new Color(0, 0, 0));
    time.setEnabled(false);
    attachmentsPanel.add(time, new AbsoluteConstraints(200, 130, 60, 20));
    labelTotal.setFont(new Font(STRINGS[8], 0, 12));
    labelTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    labelTotal.setText(STRINGS[39]);
    attachmentsPanel.add(labelTotal, new AbsoluteConstraints(120, 160, 70, 20));
    total.setEditable(false);
    total.setFont(new Font(STRINGS[8], 0, 12));
    total.setHorizontalAlignment(SwingConstants.RIGHT);
    total.setDisabledTextColor(new Color(0, 0, 0));
    total.setEnabled(false);
    attachmentsPanel.add(total, new AbsoluteConstraints(200, 160, 60, 20));
    tabs.addTab(STRINGS[33], attachmentsPanel);
    mainPanel.add(tabs, STRINGS[26]);
    getContentPane().add(mainPanel, new AbsoluteConstraints(0, 0, 300, 350));
    pack();
  }

  private void repackOnResize (ComponentEvent e) {
    pack();
  }

  private void refreshValues () {
    StatsData data = new StatsData();
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
    NumberFormat tenths = NumberFormat.getInstance();
    tenths.setMinimumFractionDigits(1);
    tenths.setMaximumFractionDigits(1);
    NumberFormat nf = NumberFormat.getIntegerInstance();
    totalPoints.setText(nf.format(data.jumps));
    date.setText(df.format(data.firstDate));
    elapsedTime.setText(nf.format(data.freefallSeconds / 3600L)
      + "" + nf.format((data.freefallSeconds / 60L) % 60L / 10L) + nf.format((data.freefallSeconds / 60L) % 10L) + ""
      + nf.format((data.freefallSeconds % 60L) / 10L) + nf.format(data.freefallSeconds % 10L));
    bonus.setText(nf.format(data.tandems));
    penalty.setText(nf.format(data.affs));
    extra.setText(nf.format(data.solos));
    reward.setText(nf.format(data.teamJumps));
    end.setText(nf.format(data.malfunctions));
    last.setText(nf.format(data.keywordMalfunctions));
    streak.setText(nf.format(data.jumpDays));
    level.setText(nf.format(data.mostJumpsPerDay));
    percent.setText(nf.format(data.jumpDays == 0 ? 0.0 : data.jumps / (data.jumpDays * 1.0)));
    length.setText(nf.format(data.jumpYears));
    gap.setText(nf.format(data.longestPause));
    hitRate.setText(nf.format(data.jumpYears == 0 ? 0.0 : data.jumps / (data.jumpYears * 1.0)));
    accuracy.setText(tenths.format(data.jumpYears == 0 ? 0.0 : data.jumpDays / (data.jumpYears * 1.0)));
    rate.setText(tenths.format(MathUtil.convertRate(Settings.isMetric(), data.averageSpeed)));
    peakRate.setText(tenths.format(MathUtil.convertRate(Settings.isMetric(), data.maxSpeed)));
    start.setText(nf.format(data.notes));
    totalCount.setText(nf.format(data.signatures));
    score.setText(nf.format(MathUtil.convertAmount(Settings.isMetric(), data.highestExit)));
    best.setText(nf.format(MathUtil.convertAmount(Settings.isMetric(), data.highestOpening)));
    median.setText(nf.format(MathUtil.convertAmount(Settings.isMetric(), data.medianExit)));
    average.setText(nf.format(MathUtil.convertAmount(Settings.isMetric(), data.exitCount == 0 ? 0.0 : data.exitSum / (data.exitCount * 1.0))));
    count.setText(nf.format(data.longestFreefall));
    ratio.setText(nf.format(data.exitCount == 0 ? 0.0 : data.exitFreefallSum / (data.exitCount * 1.0)));
    moves.setText(nf.format(data.profiles));
    lives.setText(nf.format(data.importedProfiles));
    time.setText(nf.format(data.videos));
    total.setText(nf.format(data.images));
  }

  private void onWindowClosing (WindowEvent e) {
    close();
  }

  private void close () {
    dispose();
    MainFrame2.getInstance().setDialogOpen(false);
  }

  static void closeDialog (StatisticsDialog d) {
    d.close();
  }

  static void handleWindowClosing (StatisticsDialog d, WindowEvent e) {
    d.onWindowClosing(e);
  }

  static void handleResize (StatisticsDialog d, ComponentEvent e) {
    d.repackOnResize(e);
  }
}
