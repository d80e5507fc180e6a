/*
 * Empty Swing component that only keeps a reference to its SettingsPanel.
 */
package seldanor;

import javax.swing.JComponent;

class HostComponent3 extends JComponent {
	final SettingsPanel host;

	HostComponent3(SettingsPanel fr) {
		this.host = fr;
	}

}
