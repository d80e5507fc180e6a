/*
 * Swing action that fires by programmatically clicking the action button held by the AppState
 * singleton.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickButtonAction extends AbstractAction {

	final AppState owner;

	ClickButtonAction(AppState owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AppState.getInstance().actionButton.doClick();
	}
}
