/*
 * Hands each action event, such as a new choice in a combo box, to
 * ConnectionDialog.dispatchDeviceChanged with the dialog given at construction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceComboListener implements ActionListener {
	final ConnectionDialog owner;

	DeviceComboListener(final ConnectionDialog owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		ConnectionDialog.dispatchDeviceChanged(owner, event);
	}
}
