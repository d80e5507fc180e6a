/*
 * Reads and writes the program's settings in a java.util.prefs node that node() opens lazily under
 * MainFrame2.prefsNode, unless load() has pointed it at a child of another node first. Most
 * accessors are a one-line get or put with their own default, so a missing key yields that default
 * rather than an error. Window places and bounds are stored as comma-joined integers keyed by the
 * window's simple class name, and are used again only when their top-left corner lies on the
 * screen. A single bean instance carries PropertyChangeSupport so dialogs can hear when the media
 * directory changes.
 */
package seldanor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.prefs.Preferences;
import javax.swing.UIManager;

// The program's stored settings: values persist in java.util.prefs under MainFrame2.prefsNode.
public class Settings {

	// guard flags read at the top of many methods; 0 is the normal path
	static int mode = 0;
	static int legacyMode = 0;
	static int flag = 0;
	static int flowMode = 0;
	static int skipChecks = 0;

	/**
	 * Cached once opened; load() replaces it, and every accessor goes through node(), so all of
	 * them see the replacement at once.
	 */
	private static Preferences node;
	private static Settings instance;
	private final PropertyChangeSupport support = new PropertyChangeSupport(this);

	// ---- store
	static Preferences node() {
		// The first call opens the default node; later calls reuse it until load() swaps it.
		if (node == null)
			node = Preferences.userRoot().node(MainFrame2.prefsNode);
		return node;
	}

	static void load(Preferences parent, String path) {
		// A null parent falls back to the default node, so load(null, "x") opens the child x under
		// MainFrame2.prefsNode; values read before this call came from the previous node.
		node = (parent == null ? Preferences.userRoot().node(MainFrame2.prefsNode) : parent).node(path);
	}

	/**
	 * A key that was never stored reads as false.
	 */
	static boolean readFlag(String key) { return node().getBoolean(key, false); }

	/**
	 * A key that was never stored reads as the empty string, not null.
	 */
	static String getValue(String key) { return node().get(key, ""); }

	static String getValue(String key, String def) { return node().get(key, def); }

	static void putValue(String key, String value) { node().put(key, value); }

	/**
	 * Options live under an "option." prefix, so getOption("x") reads the key option.x.
	 */
	static String getOption(String name) { return node().get("option." + name, ""); }

	/**
	 * Maps null to the empty string so callers can trim without a null check.
	 */
	static String trimmed(String s) { return s == null ? "" : s.trim(); }

	// ---- bean for the options dialogs
	static Settings getInstance() {
		if (instance == null)
			instance = new Settings();
		return instance;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) { support.addPropertyChangeListener(l); }

	public void removePropertyChangeListener(PropertyChangeListener l) { support.removePropertyChangeListener(l); }

	// sets the media directory; the old one is kept as the previous path files are copied from
	public void setXBDBD(String path) {
		// The old path is read before the writes so it can be kept as previousPath and also sent
		// as the event's old value; PropertyChangeSupport sends no event when the old and new
		// values are equal and not null.
		String old = getMediaPath();
		node().put("previousPath", old);
		node().put("mediaPath", path);
		support.firePropertyChange("mediaPath", old, path);
	}

	// ---- window places, keyed by the window's class
	private static String keyOf(Window w) { return w.getClass().getSimpleName(); }

	/**
	 * Only the top-left corner is tested against the usable screen area, so a window that passes
	 * may still reach past the right or bottom edge.
	 */
	private static boolean onScreen(Rectangle r) {
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		return screen.contains(r.x, r.y);
	}

	static Point locationFor(Component parent, Window w) {
		// Stored as "x,y"; a missing key falls through to centring.
		String s = node().get("location." + keyOf(w), null);
		if (s != null) {
			String[] p = s.split(",");
			Point point = new Point(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
			// A saved point that no longer lies on any screen is dropped in favour of centring.
			if (onScreen(new Rectangle(point)))
				return point;
		}
		return centeredLocation(parent, w);
	}

	static Point centeredLocation(Component parent, Window w) {
		// Centres over the parent while it is showing, otherwise over the whole usable screen
		// area.
		Rectangle r = parent != null && parent.isShowing()
				? new Rectangle(parent.getLocationOnScreen(), parent.getSize())
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// Negative offsets are clamped to 0: a 300-wide window over a 200-wide parent at x=0 would
		// go to 0+(200-300)/2 = -50 and lands at 0 instead.
		return new Point(Math.max(0, r.x + (r.width - w.getWidth()) / 2), Math.max(0, r.y + (r.height - w.getHeight()) / 2));
	}

	/**
	 * Written in the same "x,y" form that locationFor parses.
	 */
	static void saveLocation(Window w, Point p) { node().put("location." + keyOf(w), p.x + "," + p.y); }

	static Rectangle getFrameBounds(Component parent, Window w, Dimension size) {
		String s = node().get("bounds." + keyOf(w), null);
		if (s != null) {
			String[] b = s.split(",");
			// The four parts are x, y, width and height, the order setWindowOpen writes them in.
			Rectangle r = new Rectangle(Integer.parseInt(b[0]), Integer.parseInt(b[1]), Integer.parseInt(b[2]), Integer.parseInt(b[3]));
			if (onScreen(r))
				return r;
		}
		// The window is resized before centring because centeredLocation reads its width and
		// height.
		w.setSize(size);
		return new Rectangle(centeredLocation(parent, w), size);
	}

	// a window closes (or opens): its bounds are kept for the next time
	static void setWindowOpen(Window w, boolean open) {
		Rectangle r = w.getBounds();
		// Bounds are stored whatever the open flag says, so both opening and closing record the
		// window's current place.
		node().put("bounds." + keyOf(w), r.x + "," + r.y + "," + r.width + "," + r.height);
		// Keys use the class name only, so two windows of the same class share one bounds entry
		// and one open flag.
		node().putBoolean("open." + keyOf(w), open);
	}

	// ---- units
	static boolean isMetric() { return node().getBoolean("metric", true); }

	static int getSpeedUnit() { return node().getInt("speedUnit", 0); }

	static boolean useAlternateRate() { return node().getBoolean("alternateRate", false); }

	static boolean isAlternateMode() { return node().getBoolean("alternateMode", false); }

	static boolean showSlopes() { return node().getBoolean("slopes", false); }

	static double getScale() { return node().getDouble("scale", 1.0); }

	static double getLowerBound() { return node().getDouble("lowerBound", 0.0); }

	/**
	 * With nothing stored, the bounds default to the range 0.0 to 1.0.
	 */
	static double getUpperBound() { return node().getDouble("upperBound", 1.0); }

	// ---- altitude bands of the wind calculator
	static int getLowAltitude(int band, int def) { return node().getInt("lowAltitude" + band, def); }

	/**
	 * Each band index has its own key, e.g. band 2 writes lowAltitude2; the reader passes its own
	 * default.
	 */
	static void setLowAltitude(int band, int value) { node().putInt("lowAltitude" + band, value); }

	static int getHighAltitude(int band, int def) { return node().getInt("highAltitude" + band, def); }

	static void setHighAltitude(int band, int value) { node().putInt("highAltitude" + band, value); }

	// ---- ranges and options of the device settings dialog
	static boolean cutoffFlag() { return node().getBoolean("cutoffFlag", true); }

	static double cutoffValue() { return node().getDouble("cutoff", 0.0); }

	static void setCutoffValue(double v) { node().putDouble("cutoff", v); }

	static void setRangeCount(int n) { node().putInt("rangeCount", n); }

	/**
	 * An index at or past the stored rangeCount reads as 0 even if an older rangeStart key for it
	 * remains, so the count must be written along with the ranges; e.g. with a count of 2,
	 * rangeStart(2) returns 0.
	 */
	static int rangeStart(int i) { return i < node().getInt("rangeCount", 0) ? node().getInt("rangeStart" + i, 0) : 0; }

	static int rangeEnd(int i) { return i < node().getInt("rangeCount", 0) ? node().getInt("rangeEnd" + i, 0) : 0; }

	static double rangeValue(int i) { return i < node().getInt("rangeCount", 0) ? node().getDouble("rangeValue" + i, 0.0) : 0.0; }

	static void setRangeStart(int i, int v) { node().putInt("rangeStart" + i, v); }

	static void setRangeEnd(int i, int v) { node().putInt("rangeEnd" + i, v); }

	static void setRangeValue(int i, double v) { node().putDouble("rangeValue" + i, v); }

	/**
	 * option1 to option3, modeSelected, firstRadio and confirm default to true; showTable alone
	 * defaults to false.
	 */
	static boolean isOption1Selected() { return node().getBoolean("option1", true); }

	static void setOption1Selected(boolean b) { node().putBoolean("option1", b); }

	static boolean isOption2Selected() { return node().getBoolean("option2", true); }

	static void setOption2Selected(boolean b) { node().putBoolean("option2", b); }

	static boolean isOption3Selected() { return node().getBoolean("option3", true); }

	static void setOption3Selected(boolean b) { node().putBoolean("option3", b); }

	static boolean isModeSelected() { return node().getBoolean("modeSelected", true); }

	static void setModeSelected(boolean b) { node().putBoolean("modeSelected", b); }

	static boolean isFirstRadioSelected() { return node().getBoolean("firstRadio", true); }

	static void setFirstRadioSelected(boolean b) { node().putBoolean("firstRadio", b); }

	static boolean isShowTable() { return node().getBoolean("showTable", false); }

	static void setShowTable(boolean b) { node().putBoolean("showTable", b); }

	static boolean isConfirmSelected() { return node().getBoolean("confirm", true); }

	static void setConfirmSelected(boolean b) { node().putBoolean("confirm", b); }

	// ---- device download: the "configured" flag and the tip index, which the device steps count on
	static boolean isConfigured() { return node().getBoolean("configured", false); }

	static void setTipIndex(int i) { node().putInt("tipIndex", i); }

	static int getTipIndex() { return node().getInt("tipIndex", 0); }

	/**
	 * Profile, type, enabled, device and mode values are each keyed by a prefix plus the caller's
	 * key, e.g. readProfile("a") reads profile.a.
	 */
	static String readProfile(String key) { return node().get("profile." + key, ""); }

	static void saveProfile(String key, String value) { node().put("profile." + key, value); }

	static String readType(String key) { return node().get("type." + key, ""); }

	static void saveType(String key, String value) { node().put("type." + key, value); }

	static boolean readEnabled(String key) { return node().getBoolean("enabled." + key, false); }

	static void saveEnabled(String key, boolean value) { node().putBoolean("enabled." + key, value); }

	static void saveDevice(String mode, String port) { node().put("device." + mode, port); }

	static String loadDevice(String mode) { return node().get("device." + mode, ""); }

	static void saveMode(String mode, String name) { node().put("mode." + mode, name); }

	/**
	 * Unlike its neighbours, a missing mode name falls back to the mode string itself rather than
	 * to the empty string.
	 */
	static String loadMode(String mode) { return node().get("mode." + mode, mode); }

	// ---- paths
	static String getFileName() { return node().get("fileName", null); }

	static void setFileName(String s) { node().put("fileName", s); }

	static String getFileDir() { return node().get("fileDir", null); }

	static void setFileDir(String s) { node().put("fileDir", s); }

	/**
	 * Reads the same fileDir key as getFileDir, but yields the empty string instead of null when
	 * it is unset.
	 */
	static String getFilePath() { return node().get("fileDir", ""); }

	static String getDirPath() { return node().get("dirPath", null); }

	static void setDirPath(String s) { node().put("dirPath", s); }

	static boolean isOptionChecked() { return node().getBoolean("optionChecked", false); }

	static void setOptionChecked(boolean b) { node().putBoolean("optionChecked", b); }

	/**
	 * Defaults to the home directory with a trailing separator, so a file name can be appended
	 * directly.
	 */
	static String getMediaPath() { return node().get("mediaPath", System.getProperty("user.home") + File.separator); }

	/**
	 * Stays null until setXBDBD has run once.
	 */
	static String getPreviousPath() { return node().get("previousPath", null); }

	static String getLastDirectory() { return node().get("lastDirectory", System.getProperty("user.home")); }

	static void setLastDirectory(String s) { node().put("lastDirectory", s); }

	// files the program opens: those of its data file's kind
	static String[] getExtensions() {
		// AppModel.getFile() must return a file here, since its name is read without a check.
		String name = AppModel.getFile().getName();
		// The default is the data file's lower-cased extension, e.g. Book.XML gives xml; a name
		// with no dot gives the empty string.
		String def = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		// A stored list is comma-separated, and split drops trailing empty parts, so "a,b," gives
		// two entries.
		return node().get("extensions", def).split(",");
	}

	static void setLastSaveInfo(Object info) { node().put("lastSaveInfo", String.valueOf(info)); }

	static void setLastSaveTime(long t) { node().putLong("lastSaveTime", t); }

	// ---- table look
	static Font getFont() {
		// Without a stored family, the look-and-feel's table font is used, or Dialog plain 12 when
		// the look-and-feel has none.
		Font def = UIManager.getFont("Table.font");
		String family = node().get("fontFamily", null);
		if (family == null)
			return def != null ? def : new Font(Font.DIALOG, Font.PLAIN, 12);
		// Style and size fall back to plain and 12 only if a family was stored without them.
		return new Font(family, node().getInt("fontStyle", Font.PLAIN), node().getInt("fontSize", 12));
	}

	static void applyFont(Font font) {
		// The font is kept as family, style and size because Preferences stores only strings and
		// primitives; getFont rebuilds it from these three keys.
		node().put("fontFamily", font.getFamily());
		node().putInt("fontStyle", font.getStyle());
		node().putInt("fontSize", font.getSize());
		ColumnTablePanel.getInstance().applyTableFont();
	}

	static String[] getFontChoices() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	}

	/**
	 * Widths default to an empty array while the order defaults to null, so callers test the two
	 * differently.
	 */
	static byte[] getColumnWidths() { return node().getByteArray("columnWidths", new byte[0]); }

	static byte[] getColumnOrder() { return node().getByteArray("columnOrder", null); }

	static void setColumnWidths(byte[] widths) { node().putByteArray("columnWidths", widths); }

	static void setColumnOrder(byte[] order) { node().putByteArray("columnOrder", order); }

	/**
	 * Falls back to the product name when no root label is stored.
	 */
	static String getRoot() { return node().get("rootLabel", MainFrame2.productName); }

	static boolean isDecorated() { return node().getBoolean("decorated", false); }

	static void setDecoratedWindows(boolean b) { node().putBoolean("decorated", b); }

	static boolean isPreviewEnabled() { return node().getBoolean("preview", true); }

	/**
	 * Writes the same preview key that isPreviewEnabled reads.
	 */
	static void setAccessoryOption(boolean b) { node().putBoolean("preview", b); }

	// ---- charts
	static String getEdition() { return node().get("edition", ""); }

	/**
	 * The limit -1 keeps empty parts, so "a,,b" gives three names.
	 */
	static String[] getChartNames() { return node().get("chartNames", "").split(",", -1); }

	static String[] getSecondaryNames() { return node().get("secondaryNames", "").split(",", -1); }

	static void setChartType(String s) { node().put("chartType", s); }

	static String getPrimaryChoice() { return node().get("primaryChoice", ""); }

	/**
	 * null is stored as the empty string, since Preferences.put rejects a null value.
	 */
	static void setPrimaryChoice(String s) { node().put("primaryChoice", s == null ? "" : s); }

	static String getSecondaryChoice() { return node().get("secondaryChoice", ""); }

	static void setSecondaryChoice(String s) { node().put("secondaryChoice", s == null ? "" : s); }

	static boolean isRemembered() { return node().getBoolean("remembered", false); }

	static void setRemembered(boolean b) { node().putBoolean("remembered", b); }

	// ---- start and licence state
	static boolean isStartupCheckDone() { return node().getBoolean("startupCheckDone", false); }

	static void setStartupCheckDone(boolean b) { node().putBoolean("startupCheckDone", b); }

	/**
	 * getId, getSavedId and getKey each read as the empty string when unset.
	 */
	static String getId() { return node().get("id", ""); }

	static String getSavedId() { return node().get("savedId", ""); }

	static String getKey() { return node().get("key", ""); }

	static void setAccepted(boolean b) { node().putBoolean("accepted", b); }

	// the licence and update server: this machine unless a setting or -Dseldanor.baseUrl says otherwise
	static String getBaseUrl() {
		// A stored baseUrl wins over the seldanor.baseUrl system property, which in turn wins over
		// the built-in default.
		return node().get("baseUrl", System.getProperty("seldanor.baseUrl", "http://127.0.0.1:18080/"));
	}

	// a message to the maker: subject and body for the mail link
	static Message prepare() {
		// The subject is the product name and version; the body names the operating system, its
		// version and the Java version.
		return new Message(MainFrame2.productName + " " + MainFrame2.version,
				System.getProperty("os.name") + " " + System.getProperty("os.version") + ", Java " + System.getProperty("java.version"));
	}

	/**
	 * An immutable pair of subject and body; both are set once in the constructor.
	 */
	static class Message {
		private final String subject, body;

		Message(String subject, String body) { this.subject = subject; this.body = body; }

		String getSubject() { return subject; }

		String getBody() { return body; }
	}
}
