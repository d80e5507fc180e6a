/*
 * Sends a ReportForm's window-closing event to the static ReportForm.onWindowClosing; other window
 * events keep WindowAdapter's empty handlers.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter {
	final ReportForm windowOwner;
	
	WindowCloseAdapter(final ReportForm windowOwner) {
		this.windowOwner=windowOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowClosing(final WindowEvent e) {
		ReportForm.onWindowClosing(windowOwner, e);
	}
}
