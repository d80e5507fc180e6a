package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Escape closes the key entry dialog as its close box does.
class EscapeKeyAction extends AbstractAction {

	final KeyEntryDialog owner;

	EscapeKeyAction(KeyEntryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		KeyEntryDialog.closingFor(owner, null);
	}
}
