/*
 * Sends every item state change to SettingsDialog3.forwardTableToggled, together with the settings
 * dialog stored at construction.
 */
package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateForwarder2 implements ItemListener {
	final SettingsDialog3		_target;

	ItemStateForwarder2(SettingsDialog3 settingsDialog3) {
		_target = settingsDialog3;
	}

	@Override
	public void itemStateChanged(ItemEvent ev) {
		SettingsDialog3.forwardTableToggled(_target, ev);
	}
}
