package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DActionListener implements ActionListener {
	final SettingsDialog3 owner;

	DActionListener(SettingsDialog3 owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		SettingsDialog3.forwardConfirmAction(owner, e);
	}
}
