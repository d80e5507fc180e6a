/*
 * Action listener tied to one PathSettingsDialog; every action event it receives goes, together
 * with that dialog, to PathSettingsDialog.onButtonAction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PathSettingsDialogActionForwarder
implements ActionListener {
    PathSettingsDialogActionForwarder(PathSettingsDialog pathSettingsDialog) {
        this.owner = pathSettingsDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        PathSettingsDialog.onButtonAction(this.owner, event);
    }

    final PathSettingsDialog owner;

}
