/*
 * Passes each Swing change event to FieldFocusHandler's static stateChanged, together with the
 * owning handler.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeForwarder5 implements ChangeListener {

	final FieldFocusHandler owner;

	ChangeForwarder5(FieldFocusHandler owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		FieldFocusHandler.stateChanged(owner, e);
	}

}
