/*
 * Swing component that holds a fixed reference to its SettingsPanel.
 */
package seldanor;

import javax.swing.JComponent;

class HostComponent extends JComponent {
	HostComponent(SettingsPanel panel) {
		host = panel;
	}

	final SettingsPanel host;
}
