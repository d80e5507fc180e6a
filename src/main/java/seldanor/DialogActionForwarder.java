/*
 * Hands every action event to the static ActionController.onAction, together with the controller
 * this listener was created for.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionForwarder implements ActionListener {

    final ActionController owner;

    DialogActionForwarder(ActionController owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ActionController.onAction(owner, event);
    }
}
