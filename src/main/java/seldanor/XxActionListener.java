package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class XxActionListener implements ActionListener {
    
    final KeyEntryDialog owner; 
    
    XxActionListener(KeyEntryDialog owner) {
        this.owner = owner;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        KeyEntryDialog.buttonActionFor(owner, e);
    }
    
    
}
