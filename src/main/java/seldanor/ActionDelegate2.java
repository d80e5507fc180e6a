package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate2 implements ActionListener {
	final ImageEditorDialog owner;

	ActionDelegate2(final ImageEditorDialog owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		ImageEditorDialog.forwardZoomChanged(owner, event);
	}
}
