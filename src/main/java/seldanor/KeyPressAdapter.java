/*
 * Sends key-pressed events to OptionsDialog2.tableTabFor with the stored dialog, and ignores typed
 * and released keys.
 */
package seldanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressAdapter extends KeyAdapter {
   KeyPressAdapter( OptionsDialog2 owner) {
      this.owner = owner;
   }

   public void keyPressed( KeyEvent e) {
      OptionsDialog2.tableTabFor( owner, e);
   }

   final OptionsDialog2 owner;
}
