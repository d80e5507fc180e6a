/*
 * Forwards every action event to ActionController.forwardZoomChanged, together with the controller
 * instance this delegate was built for.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate2 implements ActionListener {
	final ActionController owner;

	ActionDelegate2(final ActionController owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		ActionController.forwardZoomChanged(owner, event);
	}
}
