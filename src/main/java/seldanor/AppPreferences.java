package seldanor;

// Where the program's preferences live.
public class AppPreferences {

	static final String nodePath = MainFrame2.prefsNode;
}
