/*
 * Passes every ChangeEvent, together with the AboutDialog it belongs to, to the static
 * AboutDialog.forwardTabChange method.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StateChangeHandler implements ChangeListener {
	final AboutDialog owner;

	StateChangeHandler(final AboutDialog owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void stateChanged(final ChangeEvent event) {
		AboutDialog.forwardTabChange(owner, event);
	}
}
