/*
 * Swing action that, when fired, clicks the action button of the shared AppState instance instead
 * of using its stored owner.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickAction 
extends AbstractAction {
    
    ClickAction(AppState state) {
        super();
        this.owner = state;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        AppState.getInstance().actionButton.doClick();
    }

    final AppState owner;
}
