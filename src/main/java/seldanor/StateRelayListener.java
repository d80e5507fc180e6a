/*
 * Forwards every change event from the component it listens to into ParallaxDialog.adjustRow3Low
 * on the owning dialog.
 */
package seldanor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StateRelayListener implements ChangeListener {
    
    final ParallaxDialog owner; 
    
    StateRelayListener(ParallaxDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void stateChanged(ChangeEvent e) {
        owner.adjustRow3Low(e);
    }
    
}
