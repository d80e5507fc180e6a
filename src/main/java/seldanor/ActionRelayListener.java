package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayListener implements ActionListener {

    final FrameOwner owner;

    ActionRelayListener(FrameOwner owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(
        ActionEvent e) {
        FrameOwner.handleAction(owner, e);
    }
}
