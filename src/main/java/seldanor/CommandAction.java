package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction {
    final FrameOwner host;

    CommandAction(FrameOwner owner) {
        this.host = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        FrameOwner.handleAction(this.host, new ActionEvent(FrameOwner.getButton(this.host), 0, FrameOwner.getButton(this.host).getActionCommand()));
    }
}
