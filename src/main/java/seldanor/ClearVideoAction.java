/*
 * Passes each action event to MoviePlayerFrame.dispatchClear, together with the frame given at
 * construction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearVideoAction implements ActionListener {
	final MoviePlayerFrame owner;

	ClearVideoAction(MoviePlayerFrame parent) {
		owner = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MoviePlayerFrame.dispatchClear(owner, e);
	}
}
