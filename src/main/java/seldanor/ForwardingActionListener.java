/*
 * Hands every action event to SettingsDialog2.accessButtonAction together with the owning dialog.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener
{
	final SettingsDialog2 owner;

	ForwardingActionListener(SettingsDialog2 settingsdialog2)
	{
		owner = settingsdialog2;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		SettingsDialog2.accessButtonAction(owner, actionevent);
	}
}
