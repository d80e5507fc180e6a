/*
 * Routes each action event to the static OptionsDialog2.insertFor, together with the dialog this
 * listener was created with.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {
	
	final OptionsDialog2 owner;

	ExportActionListener(OptionsDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		OptionsDialog2.insertFor(owner, evt);
	}
}
