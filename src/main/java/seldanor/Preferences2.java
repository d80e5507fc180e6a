package seldanor;

// Preferences as some files call them: the same store as Settings.
public class Preferences2 {

	// guard flags; 0 is the normal path
	static int flag = 0;
	static int guard = 0;
	static int level = 0;
	static int mode = 0;

	static String defaultDirectory() { return System.getProperty("user.home"); }

	static boolean skipConfirmations() { return Settings.node().getBoolean("skipConfirmations", false); }

	static boolean useSecondaryScale() { return !Settings.isMetric(); }

	static String getBaseUrl() { return Settings.getBaseUrl(); }

	static int getTimeout() { return Settings.node().getInt("timeout", 10000); }
}
