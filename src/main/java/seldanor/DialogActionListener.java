/*
 * Forwards every action event it receives to buttonPressed on the OptionsDialog2 given at
 * construction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {
	
	final OptionsDialog2 dialog;

	DialogActionListener(OptionsDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.buttonPressed(e);
	}
}
