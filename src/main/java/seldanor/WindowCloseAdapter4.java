/*
 * Window adapter that passes each window-closing event, with its PortDialog owner, to the static
 * PortDialog.handleWindowClosing.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter4 extends WindowAdapter {
	final PortDialog owner;

	@Override
	public void windowClosing(WindowEvent event) {
		PortDialog.handleWindowClosing(owner, event);
	}
	
	WindowCloseAdapter4(PortDialog parent) {
		super();
		owner = parent;
	}
}
