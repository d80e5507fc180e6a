/*
 * Hands each action event to MoviePlayerFrame.dispatchReset, along with the player frame it was
 * created for.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetPlayerAction implements ActionListener {
	final MoviePlayerFrame owner;

	ResetPlayerAction(MoviePlayerFrame parent) {
		super();
		owner = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MoviePlayerFrame.dispatchReset(owner, e);
	}
}
