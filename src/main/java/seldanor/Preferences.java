package seldanor;

// Track reading limit, in the Settings store.
public class Preferences {

	static boolean isLimitEnabled() { return Settings.node().getBoolean("limitEnabled", false); }

	static double getLimit() { return Settings.node().getDouble("limit", Double.POSITIVE_INFINITY); }
}
