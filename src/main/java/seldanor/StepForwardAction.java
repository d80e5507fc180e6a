package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StepForwardAction implements ActionListener {
	final MoviePlayerFrame owner;

	StepForwardAction(MoviePlayerFrame parent) {
		owner = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MoviePlayerFrame.dispatchClear(owner, e);
	}
}
