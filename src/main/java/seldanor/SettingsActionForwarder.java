/*
 * Forwards each action event directly to the stored SettingsPanel's own actionPerformed method.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsActionForwarder implements ActionListener
{
	final SettingsPanel target;

	SettingsActionForwarder(SettingsPanel target)
	{
		this.target=target;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		target.actionPerformed(e);
	}
}
