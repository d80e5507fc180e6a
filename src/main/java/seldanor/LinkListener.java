/*
 * Hands each action event to PortDialog.showNotice, together with the port dialog this listener
 * was created for.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkListener implements ActionListener {
	final PortDialog owner;

	LinkListener(PortDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PortDialog.showNotice(owner, e);
	}
}
