package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabActionListener implements ActionListener {
	
	final SettingsDialog2 owner;

	TabActionListener(SettingsDialog2 S) {
		owner = S;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		SettingsDialog2.accessBrowse(owner, evt);
	}
}
