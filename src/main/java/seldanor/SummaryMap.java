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

	final Session stats;

	final AppConfig game;

	SummaryMap(AppConfig play, Session stats) {
		this.game = play;
		this.stats = stats;
		put(strings[0], game.getCurrentLevel().level + "");
		put(strings[2], game.getCurrentLevel().title);
		put(strings[1], stats.count + "");
	}
}
