/*
 * Runs the loader off the event thread, passing the console build flag; get() returns the list.
 */
package seldanor;

import java.util.List;

import javax.swing.SwingWorker;

class LoadListWorker extends SwingWorker<List<String>, Void> {
	
	final ListLoader loader;
	
	LoadListWorker(ListLoader l) {
		this.loader = l;
	}

	@Override
	protected List<String> doInBackground() {
		return loader.load(BuildFlags.console);
	}
}
