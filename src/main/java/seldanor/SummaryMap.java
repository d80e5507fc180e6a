/*
 * String map filled once at construction with three entries: the config's current level number and
 * title, and the session's count. Numbers are turned into text by concatenating with an empty
 * string.
 */
package seldanor;

import java.util.HashMap;

class SummaryMap extends HashMap<String, String> {
	static {
		String[] _ps = new String[3];
		_ps[0] = "PEInC/ZAI0rrQlw=".intern();
		_ps[1] = "OkhFH/BJBCrwdGE=".intern();
		_ps[2] = "P0hFD/ZQIUTxeS8=".intern();
		strings = _ps;
	}

	private static final String[] strings;

	final Session session;

	final AppConfig config;

	SummaryMap(AppConfig config, Session session) {
		this.config = config;
		this.session = session;
		put(strings[0], config.getCurrentLevel().level + "");
		put(strings[2], config.getCurrentLevel().title);
		put(strings[1], session.count + "");
	}
}
