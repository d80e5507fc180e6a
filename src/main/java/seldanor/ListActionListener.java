/*
 * Passes each action event unchanged to actionPerformed on the SettingsPanel it was built with.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListActionListener implements ActionListener {
	
	final SettingsPanel owner;

	ListActionListener(SettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.actionPerformed(ae);
	}
}
