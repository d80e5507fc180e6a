package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickButtonAction extends AbstractAction {

	final AppState panel;

	ClickButtonAction(AppState gp) {
		this.panel = gp;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AppState.getInstance().actionButton.doClick();
	}
}
