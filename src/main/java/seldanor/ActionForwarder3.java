package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder3 implements ActionListener {
	final ImageEditorDialog		target;

	ActionForwarder3(ImageEditorDialog imageEditorDialog) {
		this.target = imageEditorDialog;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		ImageEditorDialog.forwardZoomChanged(target, ev);
	}
}
