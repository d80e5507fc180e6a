/*
 * Passes each action event, together with its dialog, to SettingsDialog3.forwardOption3Action,
 * which keeps the handling logic inside the dialog class.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandActionRelay implements ActionListener {

    final SettingsDialog3 dialog;

    CommandActionRelay(SettingsDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog3.forwardOption3Action(dialog, e);
    }

}
// EOF
