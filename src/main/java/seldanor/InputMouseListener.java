/*
 * Forwards each mouse press to KeyEntryDialog.mousePressedFor with its dialog. Other mouse events
 * do nothing.
 */
package seldanor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class InputMouseListener extends MouseAdapter {

	final KeyEntryDialog owner;

	InputMouseListener(KeyEntryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		KeyEntryDialog.mousePressedFor(owner, e);
	}
}
