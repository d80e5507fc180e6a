package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SettingsDialogCloseHandler extends WindowAdapter
{
	final SettingsDialog inst_;

	SettingsDialogCloseHandler(SettingsDialog paramRef) {
		inst_ = paramRef;
	}

	@Override
	public void windowClosing(WindowEvent paramEvent) {
		SettingsDialog.handleWindowClosing(inst_, paramEvent);
		return ;
	}
}
