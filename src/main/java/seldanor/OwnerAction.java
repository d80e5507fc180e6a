/*
 * Calls SettingsDialog.closeDialog for the dialog given at construction each time the action is
 * performed, ignoring the event.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OwnerAction extends AbstractAction {

    final SettingsDialog owner;

    OwnerAction(SettingsDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.closeDialog(owner);
    }
}
