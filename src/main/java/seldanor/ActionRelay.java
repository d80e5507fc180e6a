/*
 * Forwards every action event, with its dialog, to RecordEditDialog.editStarted so the dialog
 * handles the action itself.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay implements ActionListener {

    final RecordEditDialog dialog;

    ActionRelay(RecordEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RecordEditDialog.editStarted(dialog, e);
    }

}
// EOF
