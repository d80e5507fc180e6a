/*
 * On focus gain, passes the stored MainFrame2 and the event to the static
 * MainFrame2.onFocusGained. Focus loss is ignored.
 */
package seldanor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusRouter extends FocusAdapter {
	
	final MainFrame2 owner;

	FocusRouter(MainFrame2 owner) {
		this.owner = owner;
	}

	@Override
	public void focusGained(FocusEvent e) {
		MainFrame2.onFocusGained(owner, e);
	}
}
