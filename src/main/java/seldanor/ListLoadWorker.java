/*
 * Fetches an entry list from the owning task on a background worker thread, which keeps the Swing
 * event thread free.
 */
package seldanor;

import java.util.List;

import javax.swing.SwingWorker;

/**
 * Lists entries in background.
 */
class ListLoadWorker extends SwingWorker<List<String>, Void> {
	
	final DeviceTask owner;

	ListLoadWorker(DeviceTask owner) {
		super();
		this.owner = owner;
	}
	
	/**
	 * Runs off the event thread; the returned list is read through get() once the worker is done.
	 */
	protected List<String> doInBackground() {
		return owner.listEntries(BuildFlags.console);
	}

}//end class
