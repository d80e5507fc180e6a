package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter3 extends WindowAdapter {
	
	final SettingsDialog3 window;

	WindowCloseAdapter3(SettingsDialog3 W) {
		window = W;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		SettingsDialog3.forwardWindowClosing(window, e);
	}
}
