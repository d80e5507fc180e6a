package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction {

	final StatisticsDialog target;

	RefreshAction(StatisticsDialog tr) {
		this.target = tr;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		StatisticsDialog.closeDialog(target);
	}
}
