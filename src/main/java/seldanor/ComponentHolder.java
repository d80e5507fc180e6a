/*
 * A bare Swing component whose only added state is a reference to its settings dialog.
 */
package seldanor;

import javax.swing.JComponent;

class ComponentHolder extends JComponent {
	ComponentHolder(SettingsDialog owner) { super(); this.owner = owner; }

	final SettingsDialog owner;
}
