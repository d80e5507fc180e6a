/*
 * Hands each action event to SettingsDialog4.cancel, together with the dialog given at
 * construction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
	
	final SettingsDialog4 owner;

	CloseButtonListener(SettingsDialog4 owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		SettingsDialog4.cancel(owner, evt);
	}
}
