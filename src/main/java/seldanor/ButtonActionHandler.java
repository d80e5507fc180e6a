package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionHandler implements ActionListener {
	final ConnectionDialog owner;

	ButtonActionHandler(final ConnectionDialog owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		ConnectionDialog.dispatchDeviceChanged(owner, event);
	}
}
