package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that forwards button actions to the owning dialog.
 *
 * @see SettingsDialog2
 */
class SaveButtonListener implements ActionListener {

    final SettingsDialog2 dialog;

    SaveButtonListener(SettingsDialog2 owner) {
        this.dialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog2.accessButtonAction(dialog, e);
    }
}
