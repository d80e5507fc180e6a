/*
 * Either clicks the settings button when no SettingsPanel exists, or de-iconifies and raises the
 * panel. It then queues FinalizeUIRunnable for a later event-queue turn.
 */
package seldanor;

import java.awt.Frame;

import javax.swing.SwingUtilities;

class RestoreWindowRunnable implements Runnable
{
	final MainFrame2 owner;

	RestoreWindowRunnable(MainFrame2 owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		SettingsPanel panel = SettingsPanel.getInstance();
		if (panel == null)
			owner.settingsButton.doClick();
		else
		{
			// Only the ICONIFIED bit is cleared, so a state of 7 (maximized plus iconified)
			// becomes 6 and stays maximized.
			SettingsPanel.getInstance().setExtendedState(SettingsPanel.getInstance().getExtendedState() & ~Frame.ICONIFIED);
			SettingsPanel.getInstance().toFront();
		}
		SwingUtilities.invokeLater(new FinalizeUIRunnable(this));
	}
}
