/*
 * Relays each action event it receives, paired with the SettingsDialog3 given at construction, to
 * the static SettingsDialog3.forwardButtonAction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionEventListener implements ActionListener {
    
    final SettingsDialog3 owner; 
    
    ActionEventListener(SettingsDialog3 owner){
        this.owner = owner; 
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog3.forwardButtonAction(owner, e);
    }
    
    
}
