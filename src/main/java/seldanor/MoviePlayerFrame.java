/*
 * A Swing window that plays a QuickTime movie and lets the user set a time offset for it, writing
 * that offset to the first selected table row of a host frame. The constructor opens a QuickTime
 * session, builds the toolbar and video area, then passes the file name, offset and play flag to a
 * MovieLoader. The static accessors and dispatch methods at the end give code outside the class
 * access to the private fields and event handlers. shutdown undoes the setup: it stops playback,
 * removes the property listener, closes the QuickTime session and disposes the frame, and it exits
 * the JVM when there is no host.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import quicktime.QTSession;
import quicktime.std.movies.Movie;
import quicktime.std.movies.MovieController;

/**
 * Keeps a static reference to the last constructed player. A null host means the frame runs alone:
 * the offset controls are removed, no table row is written, and closing the frame ends the JVM.
 */
public class MoviePlayerFrame extends JFrame {

    // Encoded string table, decoded once when the class loads
    private static final String[] STRINGS;

    static {
        // Each entry goes through decode in order, so STRINGS[i] is decode(encoded[i]) and the
        // table has the same length; the rest of the class reads it only by position.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] table = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            table[index] = decode(encoded[index]);
        }
        STRINGS = table;
        flag = false;
    }

    // XORs each character with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        // Interning returns the canonical instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }

    // Instance
    private static MoviePlayerFrame instance;
    private static boolean flag;

    // Associated main frame
    Frame host;

    // Movie data
    private Movie movie;
    /**
     * Set and read only through the static setController and getController accessors below.
     */
    private MovieController controller;

    // Threads
    private PlaybackTask playbackTask;

    // Listeners
    private PropertyChangeListener propertyListener = new MoviePropertyListener(this);

    // Constructor
    MoviePlayerFrame(Frame host, String fileName, double offset, boolean playOnOpen) throws InitException {

        // Initialize singleton
        instance = this;

        // Set up parent frame
        this.host = host;

        // Initialize QuickTime parts
        initQuickTime();

        // Initialize GUI components
        initComponents();

        // Refine layout
        if (this.host == null) {
            // Without a host, the offset label, spinner and apply button are taken out and the
            // frame is repacked. onOffsetChanged also returns early in that case, so an offset
            // never reaches a table row.
            offsetPanel.remove(offsetLabel);
            offsetPanel.remove(offsetSpinner);
            offsetPanel.remove(applyButton);
            remove(offsetPanel);
            pack();
        }

        // Set bounds
        setBounds(Settings.getFrameBounds(this.host, this, new Dimension(180, 200)));

        // Load movie
        loadMovie(fileName, playOnOpen, offset);

        // Add file selection listener
        ChangeNotifier.getInstance().addListener(STRINGS[2], propertyListener);

        // Register accelerators
        getRootPane().registerKeyboardAction(new CloseAction(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Escape (registered just above) runs CloseAction and F1 runs FileOpenAction while any
        // component in this window has focus.
        getRootPane().registerKeyboardAction(new FileOpenAction(STRINGS[9]),
                KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Returns the frame whose constructor ran most recently, or null if none has been constructed.
     */
    static MoviePlayerFrame getInstance() {
        return instance;
    }

    // =================== INITIALIZATION ===================

    // Set up QuickTime for Java
    void initQuickTime() throws InitException {
        // On failure the error is logged, a dialog is shown and InitException is thrown, so the
        // constructor stops before any GUI is built. The session opened here is closed in
        // shutdown.
        try {
            QTSession.open();
            AppLogger.getLogger().info(STRINGS[4]);
        }
        catch (Exception e) {
            AppLogger.getLogger().severe(STRINGS[3] + e);
            AppLogger.getLogger().throwing(STRINGS[6], STRINGS[8], e);
            JOptionPane.showMessageDialog(this, STRINGS[7], STRINGS[5], JOptionPane.ERROR_MESSAGE);
            throw new InitException();
        }
    }

    /**
     * Loading a null file name with offset 0 and no autoplay returns the player to its empty
     * state.
     */
    void reset() {
        loadMovie(null, false, 0);
    }

    // Launches a movie setter thread to load a movie into the player
    void loadMovie(String fileName, boolean playOnOpen, double offset) {
        // loadMovie returns as soon as the loader's execute call returns; it does not wait for the
        // movie itself.
        AppLogger.getLogger().info(STRINGS[35] + fileName + STRINGS[34] + offset);
        new MovieLoader(this, fileName, playOnOpen, offset).execute();
    }

    // =================== GUI ===================

    // Initializes and assembles the GUI
    private void initComponents() {

        toolBar = new JToolBar();
        toolBarPanel = new JPanel();
        addressBar = new JPanel();
        addressPanel = new JPanel();
        addressLabel = new JLabel();
        addressField = new JTextField();
        buttonPanel = new JPanel();
        leftButton = new JButton();
        rightButton = new JButton();
        controlPanel = new JPanel();
        fieldPanel = new JPanel();
        timeLabel = new JLabel();
        timeField = new JTextField();
        offsetPanel = new JPanel();
        offsetLabel = new JLabel();
        // Runs while the offset field still has its default of 0.0, so the spinner starts at 0.0
        // regardless of the constructor's offset argument. Its range is -99.9 to 999.9 in steps of
        // 0.1.
        offsetModel = new SpinnerNumberModel(offset, -99.9, 999.9, 0.1);
        offsetSpinner = new JSpinner(offsetModel);
        applyButton = new JButton();
        videoPanel = new JPanel();
        movieHolder = new JPanel();
        iconLabel = new JLabel();

        // Closing is left to the window listener; onWindowClosing calls shutdown, which disposes
        // the frame or exits the JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(STRINGS[23]);
        setIconImage(new ImageIcon(getClass().getResource(STRINGS[12])).getImage());
        setName(getTitle());
        // Fixed size: the frame's size follows pack, and onResized repacks after any component
        // resize.
        setResizable(false);
        addWindowListener(new FrameWindowListener(this));
        addComponentListener(new ResizeForwarder(this));

        toolBar.setFloatable(false);
        // The toolbar and the video panel each get their own FileDropHandler2, so a file can be
        // dropped on either area.
        toolBar.setTransferHandler(new FileDropHandler2(this));

        toolBarPanel.setLayout(new BorderLayout(3, 0));

        addressBar.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(2, 5, 2, 5)));
        addressBar.setLayout(new BorderLayout(3, 0));

        addressPanel.setLayout(new BorderLayout(3, 0));

        // Style 0 is Font.PLAIN; every label, field and button here uses the same 12-point font.
        addressLabel.setFont(new Font(STRINGS[27], 0, 12));
        addressLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        addressLabel.setText(STRINGS[24]);
        addressLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        addressPanel.add(addressLabel, STRINGS[18]);

        addressField.setFont(new Font(STRINGS[27], 0, 12));
        addressField.setHorizontalAlignment(SwingConstants.LEFT);
        addressField.setToolTipText(STRINGS[15]);
        addressField.setMinimumSize(new Dimension(100, 20));
        addressField.setPreferredSize(new Dimension(100, 20));
        addressPanel.add(addressField, STRINGS[22]);

        addressBar.add(addressPanel, STRINGS[22]);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 0));

        leftButton.setIcon(new ImageIcon(getClass().getResource(STRINGS[13])));
        leftButton.setToolTipText(STRINGS[14]);
        leftButton.setMargin(new Insets(2, 2, 2, 2));
        leftButton.addActionListener(new ResetPlayerAction(this));
        buttonPanel.add(leftButton);

        rightButton.setIcon(new ImageIcon(getClass().getResource(STRINGS[29])));
        rightButton.setToolTipText(STRINGS[10]);
        rightButton.setMargin(new Insets(2, 2, 2, 2));
        rightButton.addActionListener(new ClearVideoAction(this));
        buttonPanel.add(rightButton);

        addressBar.add(buttonPanel, STRINGS[26]);

        toolBarPanel.add(addressBar, STRINGS[22]);

        controlPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(2, 5, 2, 5)));
        controlPanel.setLayout(new BorderLayout(3, 0));

        fieldPanel.setLayout(new BorderLayout(3, 0));

        timeLabel.setFont(new Font(STRINGS[27], 0, 12));
        timeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        timeLabel.setText(STRINGS[19]);
        fieldPanel.add(timeLabel, STRINGS[18]);

        // Read-only and skipped in focus traversal; other code writes to it through getTimeField.
        timeField.setEditable(false);
        timeField.setFont(new Font(STRINGS[27], 0, 12));
        timeField.setHorizontalAlignment(SwingConstants.TRAILING);
        timeField.setText(STRINGS[16]);
        timeField.setFocusable(false);
        timeField.setMinimumSize(new Dimension(50, 20));
        timeField.setPreferredSize(new Dimension(50, 22));
        fieldPanel.add(timeField, STRINGS[26]);

        controlPanel.add(fieldPanel, STRINGS[22]);

        offsetPanel.setLayout(new BorderLayout(3, 0));

        offsetLabel.setFont(new Font(STRINGS[27], 0, 12));
        offsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        offsetLabel.setText(STRINGS[28]);
        offsetPanel.add(offsetLabel, STRINGS[18]);

        offsetSpinner.setFont(new Font(STRINGS[27], 0, 12));
        offsetSpinner.setToolTipText(STRINGS[21]);
        offsetSpinner.setMinimumSize(new Dimension(60, 20));
        offsetSpinner.setPreferredSize(new Dimension(60, 22));
        offsetSpinner.addChangeListener(new OffsetChangeListener(this));
        offsetPanel.add(offsetSpinner, STRINGS[22]);

        applyButton.setFont(new Font(STRINGS[27], 0, 12));
        applyButton.setText(STRINGS[20]);
        applyButton.setToolTipText(STRINGS[17]);
        applyButton.addActionListener(new ActionForwarder8(this));
        offsetPanel.add(applyButton, STRINGS[26]);

        controlPanel.add(offsetPanel, STRINGS[26]);

        toolBarPanel.add(controlPanel, STRINGS[26]);

        toolBar.add(toolBarPanel);

        getContentPane().add(toolBar, STRINGS[25]);

        // Centered FlowLayout with one-pixel gaps, so the movie holder keeps its preferred size
        // instead of filling the panel.
        videoPanel.setTransferHandler(new FileDropHandler2(this));
        videoPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 1));

        movieHolder.setBorder(BorderFactory.createEtchedBorder());
        movieHolder.setMinimumSize(new Dimension(4, 4));
        // Wheel events over the movie area go to handleWheel.
        movieHolder.addMouseWheelListener(new MouseWheelForwarder(this));
        movieHolder.setLayout(new BorderLayout());

        // The icon is the placeholder while no movie is shown; clearPlayer puts it back in the
        // same center position after removing the movie.
        iconLabel.setIcon(new ImageIcon(getClass().getResource(STRINGS[11])));
        iconLabel.setFocusable(false);
        movieHolder.add(iconLabel, STRINGS[22]);

        videoPanel.add(movieHolder);

        getContentPane().add(videoPanel, STRINGS[22]);

        pack();

    }

    /**
     * Each nonzero notch direction fires one step: rotation below zero fires -1 and above zero
     * fires +1, and only those events are consumed. A zero rotation is left to other listeners.
     */
    private void handleWheel(MouseWheelEvent evt) {
        if (evt.getWheelRotation() < 0) {
            evt.consume();
            ChangeNotifier.getInstance().firePropertyChange(this, STRINGS[33], -1);
        }
        else if (evt.getWheelRotation() > 0) {
            evt.consume();
            ChangeNotifier.getInstance().firePropertyChange(this, STRINGS[33], +1);
        }
    }

    /**
     * movieLoaded is set to false before the spinner is reset, so the change event that setValue
     * fires makes onOffsetChanged return early instead of seeking a movie or writing 0.0 to the
     * row. If the value is already 0.0, no event fires at all.
     */
    private void clearPlayer(ActionEvent evt) {
        addressField.setText(null);
        movieLoaded = false;
        offsetModel.setValue(0.0);
        movie = null;
        movieHolder.removeAll();
        movieHolder.add(iconLabel, STRINGS[22]);
        pack();
        if (host != null) {
            // Only the first selected entry and its row are updated; both arrays must hold at
            // least one element, or the indexing throws.
            RowState.selectedEntries[0].setVideoPath(null);
            RowState.selectedEntries[0].touch();
            ServiceLocator.getTableModel().fireTableRowsUpdated(RowState.selectedRows[0],
                    RowState.selectedRows[0]);
            ServiceLocator.getTableModel().refresh();
        }
    }

    /**
     * Repacks on every resize so the fixed-size frame tracks its content, for example after a
     * movie component replaces the icon.
     */
    private void onResized(ComponentEvent evt) {
        pack();
    }

    /**
     * Rounds to one decimal place: 12.34 becomes Math.round(123.4) = 123, then 12.3. Setting the
     * model fires onOffsetChanged, which seeks the movie and stores the value on the row.
     */
    private void applyPlaybackTime(ActionEvent evt) {
        offset = Math.round(playbackTime * 10) / 10.0;
        offsetModel.setValue(offset);
        AppLogger.getLogger().finest(STRINGS[30] + playbackTime);
    }

    /**
     * offset is read from the spinner on every change, but seeking and the row write happen only
     * with a host and a loaded movie.
     */
    private void onOffsetChanged(ChangeEvent evt) {
        offset = offsetModel.getNumber().doubleValue();
        if (host == null) {
            return;
        }
        if (!movieLoaded) {
            return;
        }
        try {
            // Converts seconds to movie time units: an offset of 2.5 with a time scale of 600
            // gives 1500.
            movie.setTimeValue((int) Math.round(offset * movie.getTimeScale()));
        }
        catch (Exception e) {
            AppLogger.getLogger().severe(STRINGS[31] + e);
            AppLogger.getLogger().throwing(STRINGS[6], STRINGS[32], e);
        }
        // Reached even when the seek threw, since the exception is only logged; the row still
        // records the new offset.
        RowState.selectedEntries[0].setVideoTime(offset);
        RowState.selectedEntries[0].touch();
        ServiceLocator.getTableModel().fireTableRowsUpdated(RowState.selectedRows[0],
                RowState.selectedRows[0]);
        ServiceLocator.getTableModel().refresh();
    }

    private void onResetClicked(ActionEvent evt) {
        reset();
    }

    private void onWindowClosing(WindowEvent evt) {
        shutdown();
    }

    /**
     * Order matters: playback stops before the QuickTime session closes, and the listener is
     * removed so no notifications reach a disposed frame.
     */
    public void shutdown() {
        if (playbackTask != null) {
            playbackTask.stop();
            playbackTask = null;
        }
        ChangeNotifier.getInstance().removeListener(STRINGS[2], propertyListener);
        if (host != null) {
            // host must be a MainFrame2 here, or the casts throw ClassCastException. The player's
            // menu item is unchecked and the host drops its reference to this player.
            Settings.setWindowOpen(this, false);
            ((MainFrame2) host).moviePlayerItem.setSelected(false);
            ((MainFrame2) host).moviePlayer = null;
        }
        QTSession.close();
        AppLogger.getLogger().info(STRINGS[0]);
        dispose();
        if (host == null) {
            // With no host the frame is the whole application, so it prints a line to stderr and
            // exits with status -1.
            System.err.println(getClass() + STRINGS[1]);
            System.exit(-1);
        }

    }

    // Status and state variables
    private double playbackTime;
    /**
     * In seconds; it is multiplied by the movie's time scale when seeking.
     */
    private double offset;
    /**
     * Starts true; clearPlayer sets it to false, and setMovieLoaded lets outside code change it.
     */
    private boolean movieLoaded = true;
    public boolean initialized = false;

    // GUI components

    private JPanel fieldPanel;
    private JButton rightButton;
    private JLabel iconLabel;
    private JPanel addressPanel;
    private JPanel buttonPanel;
    private JLabel offsetLabel;
    private JPanel offsetPanel;
    private JSpinner offsetSpinner;
    private SpinnerNumberModel offsetModel;
    private JButton leftButton;
    private JButton applyButton;
    private JPanel controlPanel;
    private JLabel timeLabel;
    private JTextField timeField;
    private JToolBar toolBar;
    private JPanel toolBarPanel;
    private JLabel addressLabel;
    private JPanel addressBar;
    private JPanel videoPanel;
    private JPanel movieHolder;
    private JTextField addressField;

    /**
     * The static accessors below read or assign private fields of the given frame; the setters
     * return the value they assigned.
     */
    static MovieController getController(MoviePlayerFrame mpf) {
        return mpf.controller;
    }

    static JPanel getMovieHolder(MoviePlayerFrame mpf) {
        return mpf.movieHolder;
    }

    /**
     * Setting this false makes onOffsetChanged skip seeking and row updates.
     */
    static boolean setMovieLoaded(MoviePlayerFrame mpf, boolean val) {
        return mpf.movieLoaded = val;
    }

    static SpinnerNumberModel getOffsetModel(MoviePlayerFrame mpf) {
        return mpf.offsetModel;
    }

    static Movie setMovie(MoviePlayerFrame mpf, Movie val) {
        return mpf.movie = val;
    }

    static JTextField getAddressField(MoviePlayerFrame mpf) {
        return mpf.addressField;
    }

    static MovieController setController(MoviePlayerFrame mpf, MovieController val) {
        return mpf.controller = val;
    }

    static Movie getMovie(MoviePlayerFrame mpf) {
        return mpf.movie;
    }

    static PlaybackTask getPlaybackTask(MoviePlayerFrame mpf) {
        return mpf.playbackTask;
    }

    static PlaybackTask setPlaybackTask(MoviePlayerFrame mpf, PlaybackTask val) {
        return mpf.playbackTask = val;
    }

    static JLabel getIconLabel(MoviePlayerFrame mpf) {
        return mpf.iconLabel;
    }

    /**
     * Each dispatch method forwards an event to the matching private handler of the given frame.
     */
    static void dispatchWindowClosing(MoviePlayerFrame mpf, WindowEvent e) {
        mpf.onWindowClosing(e);
    }

    static void dispatchResized(MoviePlayerFrame mpf, ComponentEvent e) {
        mpf.onResized(e);
    }

    static void dispatchReset(MoviePlayerFrame mpf, ActionEvent e) {
        mpf.onResetClicked(e);
    }

    static void dispatchClear(MoviePlayerFrame mpf, ActionEvent e) {
        mpf.clearPlayer(e);
    }

    static void dispatchOffsetChanged(MoviePlayerFrame mpf, ChangeEvent e) {
        mpf.onOffsetChanged(e);
    }

    static void dispatchApplyPlaybackTime(MoviePlayerFrame mpf, ActionEvent e) {
        mpf.applyPlaybackTime(e);
    }

    static void dispatchWheel(MoviePlayerFrame mpf, MouseWheelEvent e) {
        mpf.handleWheel(e);
    }

    static double getPlaybackTime(MoviePlayerFrame mpf) {
        return mpf.playbackTime;
    }

    /**
     * Set from outside this class; applyPlaybackTime copies it, rounded to a tenth, into the
     * offset.
     */
    static double setPlaybackTime(MoviePlayerFrame mpf, double val) {
        return mpf.playbackTime = val;
    }

    /**
     * Holds the spinner's value as of its most recent change event.
     */
    static double getOffset(MoviePlayerFrame mpf) {
        return mpf.offset;
    }

    static JTextField getTimeField(MoviePlayerFrame mpf) {
        return mpf.timeField;
    }

}
