/*
 * Passes each window-closing event, together with its dialog, to SettingsDialog4's static
 * windowClosing handler.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Window decoration close event listener. */

class WindowCloseListener extends WindowAdapter {

	final SettingsDialog4 owner;

	WindowCloseListener(SettingsDialog4 Settings4) {
		this.owner = Settings4;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		SettingsDialog4.windowClosing(owner, e);
	}
}
