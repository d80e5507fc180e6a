package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;

/** Hands the last property change, once its delay runs out, to the viewer as a state change. */
class PropertyListenerRelay implements ActionListener {
    final PropertyChangeForwarder owner;

    PropertyListenerRelay(PropertyChangeForwarder owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.handleStateChange(owner.owner, new ChangeEvent(owner.relay.getPayload()));
    }
}
