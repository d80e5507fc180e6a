/*
 * On window closing, passes the stored SettingsDialog3 and the event to the static
 * SettingsDialog3.forwardWindowClosing.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter3 extends WindowAdapter {
	
	final SettingsDialog3 window;

	WindowCloseAdapter3(SettingsDialog3 dialog) {
		window = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		SettingsDialog3.forwardWindowClosing(window, e);
	}
}
