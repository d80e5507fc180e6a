/*
 * Hands each action event to ConnectionDialog.dispatchShowInfo, together with the dialog given at
 * construction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsListener implements ActionListener {
	final ConnectionDialog owner;

	DetailsListener(ConnectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ConnectionDialog.dispatchShowInfo(owner, e);
	}
}
