package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes to the settings panel.
 */
class ItemStateHandler implements ItemListener {
	
	ItemStateHandler(SettingsPanel p) {
		super();
		owner = p;
	}
	
	final SettingsPanel owner;

	public void itemStateChanged(ItemEvent e) { owner.itemStateChanged(e); }
}
