/*
 * Passes every action event straight to the target SettingsPanel's own actionPerformed.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsPanelActionForwarder implements ActionListener {
	final SettingsPanel target;

	SettingsPanelActionForwarder(SettingsPanel target) {
		this.target = target;
	}

	public void actionPerformed(ActionEvent evt) {
		target.actionPerformed(evt);
	}
}
