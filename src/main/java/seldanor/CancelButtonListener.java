/*
 * Hands each action event, with the dialog given at construction, to the static
 * KeyEntryDialog.buttonActionFor, which decides what the event does.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The Cancel button of the key entry dialog.
class CancelButtonListener implements ActionListener {

    final KeyEntryDialog owner;

    CancelButtonListener(KeyEntryDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        KeyEntryDialog.buttonActionFor(owner, event);
    }
}
