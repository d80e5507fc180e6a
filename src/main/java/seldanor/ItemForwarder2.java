package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemForwarder2 implements ItemListener {
	final CommandPanel target;

	ItemForwarder2(CommandPanel target) {
		this.target = target;
	}

	public void itemStateChanged(ItemEvent evt) {
		CommandPanel.onModeChanged(target, evt);
	}
}
