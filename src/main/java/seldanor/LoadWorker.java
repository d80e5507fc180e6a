/*
 * Runs AppConfig's load on a SwingWorker background thread for a MainFrame2, marking the frame
 * busy while the load runs and logging into a fresh AppLog. The silent and reload flags fixed at
 * construction are passed straight to the load call. After the load, whether it returned or threw,
 * the busy flag is cleared and an AutoSaveTask holding this worker and the log is scheduled five
 * seconds later. Log texts come from a five-slot string table filled when the class loads.
 */
package seldanor;

import java.util.Timer;
import java.util.logging.Level;

import javax.swing.SwingWorker;

/**
 * Runs the load on a background thread
 */
class LoadWorker extends SwingWorker {
	private static final String[] strings;

	// Decodes the XOR-masked string table
	static {
		String[] table = new String[5];
		String[] target = table;
		int index = 0;
		String encoded = "";
		int next = -1;

		decode : while (true) {
			int current = next;
			String source = encoded;
			char[] chars = source.toCharArray();
			int pos = 0;
			boolean done;
			done = chars.length == 0;

			while (!done) {
				int iter = pos;
				int slot = pos;
				char[] buffer = chars;
				char ch = buffer[iter];
				int key;
				switch (pos % 5) {
					case 0 :
						key = 105;

						break;
					case 1 :
						key = 104;

						break;
					case 2 :
						key = 114;

						break;
					case 3 :
						key = 82;

						break;
					default :
						key = 56;
				}

				buffer[slot] = (char) (ch ^ key);
				++iter;
				chars = buffer;
				pos = iter;
				done = chars.length <= iter;
			}

			String value = (new String(chars)).intern();

			// Slots are filled in order: the default branch fills 0, cases 0 through 3 fill 1 to
			// 4, and case 3 publishes the table and exits.
			switch (current) {
				case 0 :
					target[index] = value;
					target = table;
					index = 2;
					encoded = "";
					next = 1;

					break;
				case 1 :
					target[index] = value;
					target = table;
					index = 3;
					encoded = "";
					next = 2;

					break;
				case 2 :
					target[index] = value;
					target = table;
					index = 4;
					encoded = "";
					next = 3;

					break;
				case 3 :
					target[index] = value;
					strings = table;

					break decode;
				default :
					target[index] = value;
					target = table;
					index = 1;
					encoded = "";
					next = 0;
			}
		}
	}

	final MainFrame2 owner;

	final boolean silent;
	final boolean reload;

	/*
	 * Internals
	 */

	LoadWorker(final MainFrame2 owner, final boolean silent, final boolean reload) {
		super();

		this.owner = owner;
		this.silent = silent;
		this.reload = reload;
	}

	@Override
	protected Object doInBackground() {
		final AppLog log = new AppLog(LoadWorker.strings[4]);

		log.setRunning(true);
		owner.setBusy(true);

		try {
			// Catching Exception here means a failed load still reaches the busy reset below; the
			// failure is only logged and is neither rethrown nor returned.
			AppConfig.getInstance().load(log, silent, reload);
		} catch (final Exception e) {
			AppLogger.getLogger().severe(LoadWorker.strings[0] + e);
			AppLogger.getLogger().throwing(LoadWorker.strings[3], LoadWorker.strings[2], e);
			log.log(LoadWorker.strings[1], Level.INFO);
		}

		owner.setBusy(false);
		// The 5000 ms delay runs on a new java.util.Timer thread, not on the Swing event thread.
		new Timer().schedule(new AutoSaveTask(this, log), 5000);

		return this;
	}
}
