/*
 * Sends every item state change to SettingsDialog3.forwardModeChanged along with the dialog it was
 * built for.
 */
package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemForwarder2 implements ItemListener {
	final SettingsDialog3 target;

	ItemForwarder2(SettingsDialog3 target) {
		this.target = target;
	}

	public void itemStateChanged(ItemEvent evt) {
		SettingsDialog3.forwardModeChanged(target, evt);
	}
}
