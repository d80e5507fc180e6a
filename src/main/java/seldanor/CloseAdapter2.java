/*
 * Hands each window-closing event to the closing method of the OptionsDialog2 passed in at
 * construction.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseAdapter2 extends WindowAdapter {
	final OptionsDialog2 owner;

	CloseAdapter2(final OptionsDialog2 owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void windowClosing(final WindowEvent event) {
		owner.closing(event);
	}
}
