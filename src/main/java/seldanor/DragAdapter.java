/*
 * Relays mouse-drag events to ActionController.forwardMouseDragged with the stored controller,
 * while plain mouse moves keep the adapter's empty default.
 */
package seldanor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DragAdapter extends MouseMotionAdapter {
   DragAdapter( ActionController owner) {
      this.owner = owner;
   }

   public void mouseDragged( MouseEvent e) {
      ActionController.forwardMouseDragged( owner, e);
   }

   final ActionController owner;
}
