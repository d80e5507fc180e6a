package seldanor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * The logbook's configuration: loads and saves the store (through
 * {@link AppModel}) and gives the values the report and request maps are
 * made of.
 */
public class AppConfig {
	private static AppConfig instance;

	/** date format of the report maps */
	static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	static DateFormat dateFormat = DATE_FORMAT;
	/** guard flags read at the top of methods; 0 runs the normal path */
	static int guard;
	static int guardFlag;
	static int mode;
	static int state;
	static int stateCounter;
	/** snapshots taken of equipment records */
	static int snapshotCount;

	/** a pair of texts */
	static class Pair {
		String first = "";
		String second = "";
	}

	/** the current entry and the number of entries */
	static class State {
		Integer index;
		Integer size;
	}

	/** a numbered, named item */
	static class Item {
		int code;
		int number;
		int id;
		int level;
		int value;
		String name = "";
		String title = "";
		String text = "";
		String info = "";
		String group = "";
	}

	private final State current = new State();

	static synchronized AppConfig getInstance() {
		if (instance == null)
			instance = new AppConfig();
		return instance;
	}

	private Object readResolve() {
		instance = this;
		return this;
	}

	/** Loads the store. */
	void load() throws Exception {
		load(null, true, false);
	}

	/**
	 * Loads the store from its file.
	 *
	 * @param log progress console, may be null
	 * @param silent no messages to the user
	 * @param reload read the file again although it was read
	 */
	void load(AppLog log, boolean silent, boolean reload) throws Exception {
		AppModel.instance.read(log, silent, reload);
		// the configuration may have been read back with the store
		State state = getInstance().current;
		state.size = ServiceLocator.getModel().getRowCount();
		state.index = state.size - 1;
	}

	/** Saves the store. */
	void save() {
		AppModel.instance.write();
	}

	State getState() {
		return current;
	}

	/** the values the report and request maps are made of, kept with the store */
	private final Item active = new Item();
	private final Item profile = new Item();
	private final Item settings = new Item();
	private final Item user = new Item();
	private final Item owner = new Item();
	private final Item currentLevel = new Item();
	private final Item currentItem = new Item();
	private final Pair pair = new Pair();
	private final Pair headerPair = new Pair();
	private final Pair params = new Pair();
	private final Pair values = new Pair();
	private final Pair details = new Pair();

	Item getActive() {
		return active;
	}

	Item getProfile() {
		return profile;
	}

	Item getSettings() {
		return settings;
	}

	Item getUser() {
		return user;
	}

	/** the logbook's owner */
	Item getOwner() {
		owner.name = Settings3.getInstance().owner;
		return owner;
	}

	Item getCurrentLevel() {
		return currentLevel;
	}

	Item getCurrent() {
		return currentItem;
	}

	Pair getPair() {
		return pair;
	}

	Pair getHeaderPair() {
		return headerPair;
	}

	Pair getParams() {
		return params;
	}

	Pair getValues() {
		return values;
	}

	Pair getDetails() {
		return details;
	}
}
