/*
 * Hands a connection dialog's window-closing event to ConnectionDialog.dispatchWindowClosing;
 * other window events keep WindowAdapter's empty handling.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowEvents extends WindowAdapter {
	final ConnectionDialog owner;

	WindowEvents(ConnectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		ConnectionDialog.dispatchWindowClosing(owner, e);
	}
}
