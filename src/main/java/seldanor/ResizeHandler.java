package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards resize events to the settings panel.
 */
class ResizeHandler extends ComponentAdapter {
	
	ResizeHandler(SettingsPanel p) {
		super();
		owner = p;
	}
	
	final SettingsPanel owner;
	
	public void componentResized(ComponentEvent e) {
		owner.componentResized(e);
	}
}
