package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleAction
extends AbstractAction {

    ToggleAction(ActionController ctrl) {
        super();
        this.owner = ctrl;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ActionController.forwardApplyAndClose(this.owner, false);
    }

    final ActionController owner;
}
