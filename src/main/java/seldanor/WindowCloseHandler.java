/*
 * Sends each window-closing event, with the owning statistics dialog, to the dialog's static
 * handleWindowClosing; other window events are ignored.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler extends WindowAdapter {
	
	WindowCloseHandler(StatisticsDialog d) {
		super();
		owner = d;
	}
	
	final StatisticsDialog owner;
	
	public void windowClosing(WindowEvent we) {
		StatisticsDialog.handleWindowClosing(owner, we);
	}
}
