package seldanor;

import javax.swing.JComponent;

/** Plain component that belongs to a settings dialog. */

class ComponentHost extends JComponent {

	final SettingsDialog owner;

	ComponentHost(SettingsDialog config) {
		this.owner = config;
	}
}
