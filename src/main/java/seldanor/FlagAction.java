/*
 * Each time the action fires, it calls PortDialog.saveSettings for its owner dialog with false as
 * the second argument.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FlagAction extends AbstractAction {

    final PortDialog owner;

    FlagAction(PortDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PortDialog.saveSettings(owner, false);
    }
}
