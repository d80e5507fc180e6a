package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Refreshes the application state when the relay's delay runs out. */
class ListenerAdapter implements ActionListener {
    final PropertyRelay owner;

    ListenerAdapter(PropertyRelay owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.owner.refresh();
    }
}
