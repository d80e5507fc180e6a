/*
 * Passes every action event to the static RecordEditDialog.buttonClicked, together with the dialog
 * given at construction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonClickForwarder implements ActionListener {
    
    final RecordEditDialog owner;
    
    ButtonClickForwarder(RecordEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RecordEditDialog.buttonClicked(owner, e);
    }
}
