package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RItemListener implements ItemListener {
	final SettingsDialog3 owner;

	RItemListener(SettingsDialog3 owner) {
		this.owner = owner;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		SettingsDialog3.forwardRadioChanged(owner, e);
	}
}
