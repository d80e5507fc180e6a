/*
 * Passes the mouse entering and leaving a component on to the key entry dialog's static handlers,
 * together with the dialog given at construction.
 */
package seldanor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LinkHoverListener extends MouseAdapter {

	final KeyEntryDialog owner;

	LinkHoverListener(KeyEntryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		KeyEntryDialog.mouseEnteredFor(owner, e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		KeyEntryDialog.mouseExitedFor(owner, e);
	}
}
