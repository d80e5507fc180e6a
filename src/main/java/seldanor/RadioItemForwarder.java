/*
 * Forwards each item state change, with its event, to SettingsDialog3.forwardRadioChanged for the
 * dialog it was made for.
 */
package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RadioItemForwarder implements ItemListener {
	final SettingsDialog3 owner;

	RadioItemForwarder(SettingsDialog3 owner) {
		this.owner = owner;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		SettingsDialog3.forwardRadioChanged(owner, e);
	}
}
