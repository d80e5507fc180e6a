/*
 * Forwards each action event to SettingsDialog3.forwardOption1Action, together with the settings
 * dialog this forwarder was constructed for.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Option1ActionForwarder implements ActionListener {
	final SettingsDialog3 owner;

	Option1ActionForwarder(SettingsDialog3 owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		SettingsDialog3.forwardOption1Action(owner, e);
	}
}
