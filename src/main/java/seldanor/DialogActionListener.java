package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {
	
	final DialogController controller;

	DialogActionListener(DialogController C) {
		controller = C;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DialogController.onAction(controller, e);
	}
}
