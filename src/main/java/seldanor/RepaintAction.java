/*
 * Calls repaint on the owning LoadingOverlay each time an action event arrives, whatever the
 * event's source.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepaintAction implements ActionListener {
	final LoadingOverlay owner;

	RepaintAction(final LoadingOverlay owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		owner.repaint();
	}
}
