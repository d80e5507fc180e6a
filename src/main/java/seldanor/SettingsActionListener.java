/*
 * Routes each action event to the static ActionHandler3.onAction, together with the handler given
 * at construction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsActionListener implements ActionListener {
	
	final ActionHandler3 owner;

	SettingsActionListener(ActionHandler3 owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ActionHandler3.onAction(owner, e);
	}
}
