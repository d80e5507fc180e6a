/*
 * Forwards each window-closing event, paired with the stored settings dialog, to
 * SettingsDialog.handleWindowClosing.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SettingsDialogCloseHandler extends WindowAdapter
{
	final SettingsDialog owner;

	SettingsDialogCloseHandler(SettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		SettingsDialog.handleWindowClosing(owner, e);
	}
}
