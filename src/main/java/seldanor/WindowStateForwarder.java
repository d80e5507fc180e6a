/*
 * Passes each window state change, such as iconifying or maximising, straight to the settings
 * panel's windowStateChanged method.
 */
package seldanor;

import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

class WindowStateForwarder implements WindowStateListener {
	final SettingsPanel		_target;

	WindowStateForwarder(SettingsPanel settingsPanel) {
		_target = settingsPanel;
	}

	@Override
	public void windowStateChanged(WindowEvent ev) {
		_target.windowStateChanged(ev);
	}
}
