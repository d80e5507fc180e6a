/*
 * Reads and writes the port dialog's per-port choices in the Settings node, under keys that append
 * the port name to "port.profile.", "port.mode." or "port.option.". Missing values read as "" or
 * false.
 */
package seldanor;

// The port dialog's settings, stored per port in the Settings store.
public class Prefs {

	static String getProfile(String port) { return Settings.node().get("port.profile." + port, ""); }

	/**
	 * String.valueOf stores a null profile as the text "null".
	 */
	static void setProfile(String port, Object profile) { Settings.node().put("port.profile." + port, String.valueOf(profile)); }

	static String getMode(String port) { return Settings.node().get("port.mode." + port, ""); }

	static void setMode(String port, Object mode) { Settings.node().put("port.mode." + port, String.valueOf(mode)); }

	static boolean isOptionChecked(String port) { return Settings.node().getBoolean("port.option." + port, false); }

	static void setOptionChecked(String port, boolean b) { Settings.node().putBoolean("port.option." + port, b); }
}
