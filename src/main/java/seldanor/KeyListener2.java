/*
 * Passes every key press to OptionsDialog2.tableEnterFor, together with the dialog this listener
 * was created for.
 */
package seldanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyListener2 extends KeyAdapter {
    final OptionsDialog2 owner;

    KeyListener2(OptionsDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        OptionsDialog2.tableEnterFor(this.owner, event);
    }
}
