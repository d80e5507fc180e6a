package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A date or number typed into a spinner of the record dialog starts an edit,
 * unless the dialog itself is filling the fields.
 */
class SpinnerCommitListener implements ChangeListener {
	final RecordEditDialog owner;

	SpinnerCommitListener(RecordEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (!RecordEditDialog.isUpdating(owner))
			RecordEditDialog.editStarted(owner, new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
	}
}
