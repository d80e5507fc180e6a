/*
 * Forwards the window-closing event to RecordEditDialog.windowClosing, together with the dialog
 * given at construction.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowAdapter extends WindowAdapter {
	final RecordEditDialog owner;

	DialogWindowAdapter(RecordEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		RecordEditDialog.windowClosing(owner, e);
	}
}
