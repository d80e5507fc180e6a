/*
 * Swing action that closes the given statistics dialog by handing it to
 * StatisticsDialog.closeDialog when performed.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class StatisticsCloseAction extends AbstractAction {

	final StatisticsDialog dialog;

	StatisticsCloseAction(StatisticsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		StatisticsDialog.closeDialog(dialog);
	}
}
