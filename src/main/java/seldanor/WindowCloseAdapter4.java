package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter4 extends WindowAdapter {
	final OptionsDialog3 owner;

	@Override
	public void windowClosing(WindowEvent event) {
		OptionsDialog3.invokeWindowClosing(owner, event);
	}
	
	WindowCloseAdapter4(OptionsDialog3 parent) {
		super();
		owner = parent;
	}
}
