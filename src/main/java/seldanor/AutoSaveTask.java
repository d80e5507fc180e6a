/*
 * Timer task that calls save(false) on the logger given at construction, once for each time it
 * runs.
 */
package seldanor;

import java.util.TimerTask;

class AutoSaveTask extends TimerTask {
	final LoadWorker owner;

	final AppLog     log;

	AutoSaveTask(LoadWorker parent, AppLog logger) {
		super();
		owner = parent;
		log = logger;
	}

	@Override
	public void run() {
		log.save(false);
	}
}
