/*
 * Routes each key press, together with the stored dialog, to KeyEntryDialog.tabKeyFor, while
 * released and typed events are ignored.
 */
package seldanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyForwarder2 extends KeyAdapter
{
	final KeyEntryDialog owner;

	KeyForwarder2(KeyEntryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		KeyEntryDialog.tabKeyFor(owner, e);
	}
}
