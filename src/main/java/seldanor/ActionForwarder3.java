/*
 * Relays each action event to the static zoom-change handler, together with the action controller
 * given at construction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder3 implements ActionListener {
	final ActionController		target;

	ActionForwarder3(ActionController imageEditorDialog) {
		this.target = imageEditorDialog;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		ActionController.forwardZoomChanged(target, ev);
	}
}
