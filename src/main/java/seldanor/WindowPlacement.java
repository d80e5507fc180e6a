package seldanor;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;

// Window places, kept by Settings.
public class WindowPlacement {

	static Point locationFor(Component parent, Window w) { return Settings.locationFor(parent, w); }
}
