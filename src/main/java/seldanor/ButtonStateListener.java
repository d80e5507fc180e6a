/*
 * Every change event, whatever its content, enables the save and apply buttons of the record edit
 * dialog and disables its record combo box.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ButtonStateListener implements ChangeListener
{
	final RecordEditDialog owner;

	ButtonStateListener(RecordEditDialog recordeditdialog)
	{
		owner = recordeditdialog;
	}

	public void stateChanged(ChangeEvent changeevent)
	{
		RecordEditDialog.getSaveButton(owner).setEnabled(true);
		RecordEditDialog.getApplyButton(owner).setEnabled(true);
		RecordEditDialog.getRecordCombo(owner).setEnabled(false);
	}
}
