/*
 * Hands each action event to SettingsDialog3.forwardConfirmAction, together with the dialog given
 * at construction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionForwarder implements ActionListener {
	final SettingsDialog3 owner;

	ConfirmActionForwarder(SettingsDialog3 owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		SettingsDialog3.forwardConfirmAction(owner, e);
	}
}
