/*
 * Reacts only to key presses and passes each one, with its dialog, to OptionsDialog2.tableTabFor;
 * released and typed keys are ignored.
 */
package seldanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyForwarder extends KeyAdapter {
    
    final OptionsDialog2 dialog;
    
    KeyForwarder(OptionsDialog2 dialog) {
        super();
        this.dialog = dialog;
    }
    
    public void keyPressed(KeyEvent keyEvent) {
        OptionsDialog2.tableTabFor(dialog, keyEvent);
    }
}
// EOF
