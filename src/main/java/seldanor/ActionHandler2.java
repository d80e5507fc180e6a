/*
 * Passes each action event straight on to the actionPerformed method of the SettingsPanel given at
 * construction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionHandler2 implements ActionListener {
	final SettingsPanel owner;

	ActionHandler2(final SettingsPanel owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		owner.actionPerformed(event);
	}
}
