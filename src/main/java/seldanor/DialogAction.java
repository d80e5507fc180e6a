/*
 * Swing action that, when fired, calls PathSettingsDialog.applyAndClose with false for the dialog
 * it was built with.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DialogAction extends AbstractAction {
    final PathSettingsDialog owner;

    DialogAction(PathSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PathSettingsDialog.applyAndClose(owner, false);
    }
}
