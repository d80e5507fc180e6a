/*
 * Forwards every ChangeEvent it receives to adjustRow2High on the ParallaxDialog instance supplied
 * at construction.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StateHandler implements ChangeListener {
	final ParallaxDialog owner;

	StateHandler(final ParallaxDialog owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void stateChanged(final ChangeEvent event) {
		owner.adjustRow2High(event);
	}
}
