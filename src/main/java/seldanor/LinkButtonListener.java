/*
 * Forwards each button action to the settings dialog this listener was built for, through that
 * dialog's static accessBrowse helper.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkButtonListener implements ActionListener {
	
	final SettingsDialog2 owner;

	LinkButtonListener(SettingsDialog2 dialog) {
		owner = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		SettingsDialog2.accessBrowse(owner, evt);
	}
}
