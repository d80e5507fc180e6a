/*
 * Builds and runs the main window. The constructor lays out the tool bar, the split pane and the
 * status line, installs the loading overlay as glass pane and registers listeners for progress,
 * title and selection notices. Menu items open dialogs and tools, while device items run tasks on
 * their own threads, each with a console window. start loads the logbook in the background and
 * hands any command-line arguments to a startup worker. Busy state is kept through setBusy, which
 * drives the overlay, the progress bar and the cursor; showMessage and refresh build on it.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.l2fprod.common.swing.JTipOfTheDay;
import com.l2fprod.common.swing.tips.TipLoader;

/** The program's main window: the logbook's tree and table, its tool bar, menu and status line. */
public class MainFrame2 extends JFrame implements StartupListener {
	static final String version = "1.0";
	static final String build = "1";
	static final String productName = "Seldanor";
	static final String copyright = "";
	static final String prefsNode = "seldanor";
	/**
	 * Product name and version joined by a slash, giving "Seldanor/1.0".
	 */
	static String referer = productName + "/" + version;
	/**
	 * Stays null until prepare fills it.
	 */
	static String clientInfo;
	static boolean flagEnabled;
	static boolean stateFlag;
	static boolean checked;
	static boolean flowFlag;

	/**
	 * Set by the constructor, so it refers to the last frame built and is null before any.
	 */
	private static MainFrame2 instance;

	final JLabel statusLabel = new JLabel(" ");
	final JLabel titleLabel = new JLabel();
	final JLabel rowCountLabel = new JLabel();
	final JProgressBar progressBar = new JProgressBar();
	final JButton primaryButton = new PrimaryButton();
	final JButton secondaryButton = new JButton();
	final JButton settingsButton = new JButton("Settings panel");
	final JToolBar toolBar = new JToolBar();
	final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, null, null);
	/**
	 * Built during field initialisation, before the constructor body runs, from whatever loadTips
	 * could read.
	 */
	final JTipOfTheDay tipOfTheDay = new JTipOfTheDay(loadTips());
	final JCheckBoxMenuItem moviePlayerItem = new JCheckBoxMenuItem("Movie player");
	MoviePlayerFrame moviePlayer;
	Window window;
	LoadingOverlay overlay;
	private boolean busy;
	private boolean running;
	private boolean documentOpen;

	/**
	 * All of this runs on the event thread: the frame is built, the default uncaught exception
	 * handler is pointed at a CrashReporter for it, the frame is shown, and only then does start
	 * get the arguments.
	 */
	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainFrame2 frame = new MainFrame2();
				Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(frame));
				frame.setVisible(true);
				frame.start(args);
			}
		});
	}

	MainFrame2() {
		super(productName);
		instance = this;
		// Swing does not hide or dispose the frame on a close request; only the window listener
		// below reacts to it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// the program ends off the event thread, which stays free for the exit save's messages
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// System.exit starts the JVM's shutdown hooks, among them the ShutdownTask
				// registered at the end of this constructor.
				new Thread(() -> System.exit(0)).start();
			}
		});
		// Both task buttons start disabled and are switched through updateState.
		primaryButton.setEnabled(false);
		secondaryButton.setEnabled(false);
		toolBar.add(primaryButton);
		toolBar.add(secondaryButton);
		toolBar.add(settingsButton);
		toolBar.add(LicenseChecker.toolbarAction);
		settingsButton.addActionListener(e -> openSettingsPanel());

		JPanel status = new JPanel(new BorderLayout());
		status.add(statusLabel, BorderLayout.CENTER);
		JPanel right = new JPanel();
		right.add(titleLabel);
		right.add(rowCountLabel);
		right.add(progressBar);
		status.add(right, BorderLayout.EAST);

		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(status, BorderLayout.SOUTH);
		setJMenuBar(createMenuBar());
		// The overlay is given the menu bar, so setJMenuBar has to come first, or getJMenuBar
		// would return null.
		overlay = new LoadingOverlay(primaryButton, getJMenuBar(), getContentPane());
		setGlassPane(overlay);
		// The TipRotation instance is not stored; only what its constructor sets up remains.
		new TipRotation(this);

		addComponentListener(new ResizeAdapter4(this));
		addFocusListener(new FocusRouter(this));
		ChangeNotifier.getInstance().addListener("progress", new ProgressListener(this));
		ChangeNotifier.getInstance().addListener("title", new WindowTitleListener(this));
		ChangeNotifier.getInstance().addListener("selection", new RowCountLabelUpdater(this));
		// The hook runs on any JVM exit, including the one started from windowClosing.
		Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownTask(this)));
		setSize(900, 600);
		// Centring uses the current size, so it comes after setSize.
		setLocationRelativeTo(null);
	}

	private JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File");
		addItem(file, "Print", () -> {
			// Busy is set here on the event thread before the print thread starts.
			setBusy(true);
			new Thread(new PrintRunnable(this)).start();
		});
		addItem(file, "Print pages", () -> {
			PageView view = new PageView(ColumnTablePanel.getInstance().getTable());
			// The page count of a view over the current table sets the upper end of the selectable
			// page range, which starts at 1.
			PageRangeDialog dialog = new PageRangeDialog(this, getTitle(), -1, "", 1, view.getPageCount(), true, false, false);
			dialog.setVisible(true);
			try {
				// Pages print only when the dialog reports confirmation; a printer error goes to
				// the status line, and showMessage(false, ...) also clears busy.
				if (dialog.isConfirmed())
					view.print(dialog.getSelectedFrom(), dialog.getSelectedTo());
			} catch (java.awt.print.PrinterException e) {
				showMessage(false, e.toString());
			}
		});
		addItem(file, "Options", () -> {
			// Options, Statistics, Equipment and About disable every tool bar component through
			// setDialogOpen(true) before their dialog is shown.
			setDialogOpen(true);
			new SettingsDialog4(this).setVisible(true);
		});
		addItem(file, "Paths", () -> new PathSettingsDialog(this).setVisible(true));
		// Posting WINDOW_CLOSING makes Exit take the same path as the close box.
		addItem(file, "Exit", () -> dispatchEvent(new java.awt.event.WindowEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		bar.add(file);

		JMenu view = new JMenu("Window");
		JCheckBoxMenuItem decorated = new JCheckBoxMenuItem(new ToggleOptionAction("Decorated windows", this));
		view.add(decorated);
		addItem(view, "Settings panel", () -> SwingUtilities.invokeLater(new RestoreWindowRunnable(this)));
		moviePlayerItem.addActionListener(e -> toggleMoviePlayer());
		view.add(moviePlayerItem);
		bar.add(view);

		// screens that nothing else in the program opens
		JMenu device = new JMenu("Device");
		// Each device item passes runTask a new task object, so every run gets its own console and
		// thread.
		addItem(device, "Read log", () -> runTask("Read log", new ReadTask()));
		addItem(device, "Device status", () -> runTask("Device status", new SerialPortSession()));
		addItem(device, "Device sync", () -> runTask("Device sync", new DeviceSyncTask()));
		addItem(device, "Connection", () -> new ConnectionDialog(this, new AppLogger2("Connection"), new DefaultItem()).setVisible(true));
		addItem(device, "Import options", () -> new SettingsDialog3(this, new AppLogger2("Options"), new ReadTask()).setVisible(true));
		JMenu ports = new JMenu("Ports");
		JMenu recent = new JMenu("Recent");
		device.add(ports);
		device.add(recent);
		device.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				// Ports and Recent are rebuilt each time the Device menu opens, so port changes
				// and the latest history show up. One action object serves all items of a submenu,
				// and the items differ only in their text.
				fill(ports, MenuSupport.getItems(), new MenuItemAction2(MainFrame2.this));
				fill(recent, MenuSupport.listProfiles(), new MenuItemAction(MainFrame2.this));
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
		bar.add(device);

		JMenu tools = new JMenu("Tools");
		addItem(tools, "Statistics", () -> {
			setDialogOpen(true);
			new StatisticsDialog(this).setVisible(true);
		});
		addItem(tools, "Pie chart", () -> new SettingsDialog(this).setVisible(true));
		addItem(tools, "Chart", () -> new CanvasFrame().setVisible(true));
		addItem(tools, "Equipment", () -> {
			setDialogOpen(true);
			new RecordEditDialog(this).setVisible(true);
		});
		addItem(tools, "Replay", () -> new ActionHandler3(this).setVisible(true));
		addItem(tools, "Stored settings", () -> new OptionsDialog2(this).setVisible(true));
		addItem(tools, "File kinds", () -> new FieldFocusHandler(this).setVisible(true));
		addItem(tools, "HTML editor", () -> new MainFrame3(this, "HTML editor", null, true).setVisible(true));
		addItem(tools, "Image viewer", () -> new MainFrame(this, "Image viewer", null, null).setVisible(true));
		addItem(tools, "Image editor", () -> new ActionController(this, 1, Integer.MAX_VALUE).setVisible(true));
		addItem(tools, "Form", () -> OptionDialog.create(this, new String[] { "Name" }, new String[] { "text" }, new String[] { "" }, "Form", false).setVisible(true));
		addItem(tools, "Input", () -> InputDialog2.create(this, "Input", false, true, false, false));
		addItem(tools, "Message", () -> OptionDialog2.create(this, "Message", false, "Text"));
		bar.add(tools);
		// The drop-down mirrors the Tools menu, where each choice clicks the matching item, so it
		// has to be built after the last item is added. The cast holds because addItem puts only
		// JMenuItems into tools.
		DropDownButton toolsButton = new DropDownButton(UIManager.getIcon("FileView.computerIcon"));
		for (Component c : tools.getMenuComponents())
			toolsButton.addChoice(new AbstractAction(((JMenuItem) c).getText()) {
				public void actionPerformed(ActionEvent e) {
					((JMenuItem) c).doClick();
				}
			});
		toolBar.add(toolsButton);

		JMenu help = new JMenu("Help");
		addItem(help, "Tip of the day", () -> tipOfTheDay.showDialog(this));
		addItem(help, "Terms", () -> new HelpDialog(this).setVisible(true));
		// Fires the shared key action with this frame as its source.
		addItem(help, "Licence key", () -> Actions.keyAction.actionPerformed(new ActionEvent(this, 0, "")));
		// The update check takes MainFrame's application values, not this class's version fields.
		addItem(help, "Check for updates", () -> LicenseChecker.runCheckAsync(null, MainFrame.appNode, MainFrame.appVersion,
				MainFrame.appBuild, MainFrame.appVendor, MainFrame.appHome, "", ""));
		addItem(help, "Send report", () -> new ReportForm(null, null).setVisible(true));
		addItem(help, "About", () -> {
			setDialogOpen(true);
			new AboutDialog(this).setVisible(true);
		});
		bar.add(help);
		return bar;
	}

	/** Runs a device or file task with its progress console, off the event thread. */
	private void runTask(String title, BuildFlags task) {
		new Thread(() -> {
			AppLogger2 console = new AppLogger2(title);
			// window keeps only the most recent console; a second task replaces the reference to
			// the first.
			window = console;
			console.addWindowListener(new CloseWindowListener(this));
			setBusy(true);
			console.setRunning(true);
			// An exception from the task is logged to its own console as SEVERE instead of
			// reaching the crash reporter, and the console is marked not running in both cases.
			try {
				task.execute(this, console);
			} catch (Exception ex) {
				console.log(ex.toString(), Level.SEVERE);
			}
			console.setRunning(false);
		}).start();
	}

	/**
	 * Clears the submenu and adds one item for each text, all sharing the given action; setText
	 * after construction replaces the action's name as the label. An empty array leaves the
	 * submenu empty.
	 */
	private static void fill(JMenu menu, String[] texts, Action action) {
		menu.removeAll();
		for (String text : texts) {
			JMenuItem item = new JMenuItem(action);
			item.setText(text);
			menu.add(item);
		}
	}

	/**
	 * The item has no action command set, so its command is its text, which is what dispatch
	 * compares against.
	 */
	private static void addItem(JMenu menu, String text, Runnable opener) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> opener.run());
		menu.add(item);
	}

	/**
	 * Reads tips.properties from this class's package. A missing resource or a read error (the
	 * latter logged) leaves the Properties empty, which still goes to TipLoader.
	 */
	private static com.l2fprod.common.swing.TipModel loadTips() {
		Properties tips = new Properties();
		try (java.io.InputStream in = MainFrame2.class.getResourceAsStream("tips.properties")) {
			if (in != null)
				tips.load(in);
		} catch (java.io.IOException e) {
			AppLogger.getLogger().warning(e.toString());
		}
		return TipLoader.load(tips);
	}

	/** Loads the logbook in the background; a file named on the command line is opened once the load is done. */
	void start(String[] args) {
		// Marks that start has been called; setRunning can change this later.
		running = true;
		// SwingWorker calls done whether the load succeeds or fails, so the background task and
		// the FlagSetterTask are queued in either case.
		new LoadWorker(this, false, false) {
			@Override
			protected void done() {
				new BackgroundTask(AppConfig.getInstance()).execute();
				SwingUtilities.invokeLater(new FlagSetterTask(MainFrame2.this));
			}
		}.execute();
		// The StartupWorker is started right after the load worker is queued, not from done.
		if (args.length > 0)
			new StartupWorker(this, this, args).execute();
		// Both panels go into the split pane later on the event thread, the table on the right
		// before the tree on the left.
		SwingUtilities.invokeLater(() -> split.setRightComponent(ColumnTablePanel.getInstance()));
		SwingUtilities.invokeLater(() -> split.setLeftComponent(TreePanel.getInstance()));
	}

	/** Opens the logbook file named on the command line, off the event thread. */
	public void startupPerformed(String argument) {
		// Also clears busy. The first and last characters are then cut off, so "\"log.db\""
		// becomes "log.db"; substring needs at least two characters.
		showMessage(false, argument);
		String path = argument.substring(1, argument.length() - 1);
		new Thread(() -> {
			try {
				SQLModel.getModel().openFile(path, false);
			} catch (Exception e) {
				showMessage(false, e.toString());
			}
		}).start();
	}

	private void openSettingsPanel() {
		(SettingsPanel.getInstance() != null ? SettingsPanel.getInstance() : new SettingsPanel()).setVisible(true);
	}

	/**
	 * Checking the item creates a new player frame each time; on InitException the item is
	 * unchecked again and the error is shown. Unchecking shuts the last player down, and the field
	 * still refers to it.
	 */
	private void toggleMoviePlayer() {
		if (moviePlayerItem.isSelected()) {
			try {
				moviePlayer = new MoviePlayerFrame(this, null, 1.0, false);
				moviePlayer.setVisible(true);
			} catch (InitException e) {
				moviePlayerItem.setSelected(false);
				showMessage(false, e.toString());
			}
		} else if (moviePlayer != null) {
			moviePlayer.shutdown();
		}
	}

	static MainFrame2 getInstance() {
		return instance;
	}

	/**
	 * Produces text of the form "Seldanor 1.0 (os.name os.version; Java java.version)" from the
	 * system properties.
	 */
	static void prepare() {
		clientInfo = productName + " " + version + " (" + System.getProperty("os.name") + " "
				+ System.getProperty("os.version") + "; Java " + System.getProperty("java.version") + ")";
	}

	static JProgressBar getProgressBar(MainFrame2 owner) {
		return owner.progressBar;
	}

	static JLabel getRowCountLabel(MainFrame2 owner) {
		return owner.rowCountLabel;
	}

	/**
	 * Focus gained by the frame is passed on to the logbook table.
	 */
	static void onFocusGained(MainFrame2 owner, FocusEvent e) {
		ColumnTablePanel.getInstance().getTable().requestFocusInWindow();
	}

	/**
	 * Only the frame's location is saved on these component events, not its size.
	 */
	static void handleResize(MainFrame2 owner, ComponentEvent e) {
		Settings.saveLocation(owner, owner.getLocation());
	}

	boolean isRunning() {
		return running;
	}

	void setRunning(boolean value) {
		running = value;
	}

	boolean isBusy() {
		return busy;
	}

	/**
	 * Turning busy off also clears any overlay message, while turning it on leaves the overlay to
	 * showMessage. The indeterminate progress bar and the wait cursor show exactly while busy is
	 * true.
	 */
	void setBusy(boolean value) {
		busy = value;
		if (!value)
			overlay.showMessage(false, null);
		progressBar.setIndeterminate(value);
		setCursor(value ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
	}

	/**
	 * With busy false, setBusy first clears the overlay, and then the overlay gets the new message
	 * with busy false.
	 */
	void showMessage(boolean busy, String message) {
		setBusy(busy);
		statusLabel.setText(message);
		overlay.showMessage(busy, message);
	}

	void updateState(boolean primary, boolean secondary) {
		primaryButton.setEnabled(primary);
		secondaryButton.setEnabled(secondary);
	}

	/**
	 * Reaches every tool bar component, the primary and secondary buttons included, so calling it
	 * with false enables them whatever updateState set before.
	 */
	void setDialogOpen(boolean open) {
		for (Component c : toolBar.getComponents())
			c.setEnabled(!open);
	}

	void setDocumentOpen(boolean open) {
		documentOpen = open;
	}

	/**
	 * Reapplies the current look and feel to the whole frame and, when asked, packs it to the new
	 * preferred sizes.
	 */
	void update(boolean pack) {
		SwingUtilities.updateComponentTreeUI(this);
		if (pack)
			pack();
	}

	void refresh() {
		validate();
		repaint();
	}

	/**
	 * The ReloadTask is queued on the event thread while validate and repaint happen right away.
	 */
	void refresh(boolean busy, String message) {
		showMessage(busy, message);
		SwingUtilities.invokeLater(new ReloadTask(this));
		refresh();
	}

	/** Runs the menu item whose command the event names. */
	void dispatch(ActionEvent e) {
		// Only direct children of each top-level menu are searched, so items inside Ports and
		// Recent are not reached; every matching item is clicked, not only the first.
		for (int i = 0; i < getJMenuBar().getMenuCount(); i++)
			for (Component c : getJMenuBar().getMenu(i).getMenuComponents())
				if (c instanceof JMenuItem && ((JMenuItem) c).getActionCommand().equals(e.getActionCommand()))
					((JMenuItem) c).doClick();
	}
}
