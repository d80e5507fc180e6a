package seldanor;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;

// Preferences as some files call them: the same store as Settings.
public class Preferences2 {

	// guard flags; 0 is the normal path
	static int flag = 0;
	static int guard = 0;
	static int level = 0;
	static int mode = 0;

	static String get(String key, String def) { return Settings.node().get(key, def); }

	static void put(String key, String value) { Settings.node().put(key, value); }

	static String defaultDirectory() { return System.getProperty("user.home"); }

	static boolean skipConfirmations() { return Settings.node().getBoolean("skipConfirmations", false); }

	static boolean useSecondaryScale() { return !Settings.isMetric(); }

	static boolean isPreviewEnabled() { return Settings.isPreviewEnabled(); }

	static String getRootLabel() { return Settings.getRoot(); }

	static String getBaseUrl() { return Settings.getBaseUrl(); }

	static int getTimeout() { return Settings.node().getInt("timeout", 10000); }

	static Point getDialogLocation(Component parent, Window w) { return Settings.locationFor(parent, w); }

	static Point getLocationFor(Component parent, Window w) { return Settings.locationFor(parent, w); }
}
