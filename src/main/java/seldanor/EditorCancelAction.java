/*
 * Calls ActionController.forwardApplyAndClose with false for the controller given at construction,
 * whatever the event.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditorCancelAction
extends AbstractAction {

    EditorCancelAction(ActionController ctrl) {
        super();
        this.owner = ctrl;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        ActionController.forwardApplyAndClose(this.owner, false);
    }

    final ActionController owner;
}
