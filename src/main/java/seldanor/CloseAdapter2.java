package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseAdapter2 extends WindowAdapter {
	final DialogController owner;

	CloseAdapter2(final DialogController owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void windowClosing(final WindowEvent event) {
		DialogController.onWindowClosing(owner, event);
	}
}
