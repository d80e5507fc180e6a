package seldanor;

import javax.swing.SwingUtilities;

class RestoreWindowRunnable implements Runnable
{
	final MainFrame2 owner;

	RestoreWindowRunnable(MainFrame2 mainframe2)
	{
		owner = mainframe2;
	}

	public void run()
	{
		SettingsPanel panel = SettingsPanel.getInstance();
		if (panel == null)
			owner.settingsButton.doClick();
		else
		{
			// clear the iconified bit to restore the window
			SettingsPanel.getInstance().setExtendedState(SettingsPanel.getInstance().getExtendedState() & -2);
			SettingsPanel.getInstance().toFront();
		}
		SwingUtilities.invokeLater(new FinalizeUIRunnable(this));
	}
}
