package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StepBackAction implements ActionListener {
	final MoviePlayerFrame owner;

	StepBackAction(MoviePlayerFrame parent) {
		super();
		owner = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MoviePlayerFrame.dispatchReset(owner, e);
	}
}
