/*
 * Relays every button action event to the static PortDialog.handleButtonAction, passing along the
 * dialog this listener was built for.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder2 implements ActionListener {

    final PortDialog owner;

    ActionForwarder2(PortDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PortDialog.handleButtonAction(owner, e);
    }
}
