package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener {
	
	final SettingsDialog4 owner;

	PrintActionListener(SettingsDialog4 S) {
		owner = S;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		SettingsDialog4.cancel(owner, evt);
	}
}
