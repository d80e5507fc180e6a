/*
 * Hands each window-closing event to the static FieldFocusHandler.onWindowClosing, along with the
 * handler instance supplied at construction.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FieldFocusWindowCloseHandler extends WindowAdapter
{
	final FieldFocusHandler owner;

	FieldFocusWindowCloseHandler(FieldFocusHandler owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		FieldFocusHandler.onWindowClosing(owner, e);
	}
}
