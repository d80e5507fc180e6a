/*
 * Action listener that forwards each event, with its ActionController, to
 * ActionController.forwardRefreshPreview, whatever the event's source.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UndoListener implements ActionListener {
	final ActionController owner;

	UndoListener(ActionController owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ActionController.forwardRefreshPreview(owner, e);
	}
}
