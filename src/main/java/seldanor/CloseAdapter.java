/*
 * Relays window-closing events to ActionController.forwardWindowClosing with the stored
 * controller, while other window events keep WindowAdapter's empty defaults.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseAdapter extends WindowAdapter {
   CloseAdapter( ActionController owner) {
      this.owner = owner;
   }

   public void windowClosing( WindowEvent e) {
      ActionController.forwardWindowClosing( owner, e);
   }

   final ActionController owner;
}
