package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Typing into a text field of the record dialog starts an edit.
 */
class FieldKeyHandler extends KeyAdapter {
	final RecordEditDialog owner;

	FieldKeyHandler(RecordEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		if (!RecordEditDialog.isUpdating(owner))
			RecordEditDialog.editStarted(owner, new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
	}
}
