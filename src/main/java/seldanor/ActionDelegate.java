package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the record edit dialog.
 */
class ActionDelegate implements ActionListener {
	
	ActionDelegate(RecordEditDialog dlg) {
		owner = dlg;
	}
	
	final RecordEditDialog owner;

	public void actionPerformed(ActionEvent ae) {
        RecordEditDialog.buttonClicked(owner, ae); 
    }

}
