/*
 * Action listener tied to one ConnectionDialog; every action event it receives goes, together with
 * that dialog, to ConnectionDialog.dispatchAction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectionDialogActionForwarder
implements ActionListener {
    ConnectionDialogActionForwarder(ConnectionDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ConnectionDialog.dispatchAction(this.owner, event);
    }

    final ConnectionDialog owner;

}
