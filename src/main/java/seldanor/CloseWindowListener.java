/*
 * When the window is closing, it clears MainFrame2's busy state and sets the frame's window field
 * to null.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowListener extends WindowAdapter {
    
    final MainFrame2 owner; 
    
    CloseWindowListener(MainFrame2 owner) {
        super(); 
        this.owner = owner; 
    }
    
    @Override
    public void windowClosing(WindowEvent e) {
        owner.setBusy(false);
        owner.window = null;
    }
    
}
