/*
 * Adapts a SettingsDialog to ActionListener by passing each action event, along with the stored
 * dialog, to the static SettingsDialog.handleSecondaryChange.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder5 implements ActionListener
{
	final SettingsDialog target;

	ActionForwarder5(final SettingsDialog target)
	{
		this.target=target;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		SettingsDialog.handleSecondaryChange(target, e);
	}
}
