package seldanor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

// Port list, entry history and options behind the menus and the device dialogs.
public class MenuSupport {

	static final int HISTORY_SIZE = 10;

	// records counted and hidden by the last download
	static int count = 0;
	static int hiddenCount = 0;

	// the task the last download came from
	static Object source = null;

	static Preferences node() {
		return Preferences.userRoot().node(MainFrame2.prefsNode).node("menu");
	}

	// serial ports found on this machine, and pseudo-terminal links (/tmp/tty*) such as socat makes
	static String[] getItems() {
		List<String> ports = new ArrayList<>();
		addPorts(ports, "/dev", "ttyS", "ttyUSB", "ttyACM");
		addPorts(ports, "/tmp", "tty");
		return ports.toArray(new String[0]);
	}

	private static void addPorts(List<String> ports, String dir, String... prefixes) {
		String[] names = new File(dir).list();
		if (names == null)
			return;
		Arrays.sort(names);
		for (String name : names)
			for (String prefix : prefixes)
				if (name.startsWith(prefix)) {
					ports.add(dir + "/" + name);
					break;
				}
	}

	static String getText() {
		return String.join("\n", getItems());
	}

	static String describe() {
		return (source == null ? "" : source.getClass().getSimpleName() + ": ") + count + " / " + hiddenCount;
	}

	static String[] listProfiles() {
		String history = node().get("history", "");
		return history.isEmpty() ? new String[0] : history.split("\n");
	}

	// puts the entry at the front of the history
	static void selectEntry(String text, boolean remember) {
		if (!remember || text == null || text.isEmpty())
			return;
		List<String> history = new ArrayList<>(Arrays.asList(listProfiles()));
		history.remove(text);
		history.add(0, text);
		while (history.size() > HISTORY_SIZE)
			history.remove(history.size() - 1);
		node().put("history", String.join("\n", history));
	}

	// the port's option, as the port dialog reads it
	static void setOption(String name, boolean value) {
		Prefs.setOptionChecked(name, value);
	}

	// history entries that differ only in case, with how often each occurs
	static Map<String, Integer> findConflicts() {
		Map<String, Integer> seen = new LinkedHashMap<>();
		for (String entry : listProfiles())
			seen.merge(entry.toLowerCase(), 1, Integer::sum);
		seen.values().removeIf(n -> n < 2);
		return seen;
	}
}
