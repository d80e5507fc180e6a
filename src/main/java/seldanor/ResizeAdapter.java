/*
 * Passes component-resized events straight to the owning SettingsPanel's componentResized method
 * and ignores the other component events.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeAdapter extends ComponentAdapter {
   ResizeAdapter( SettingsPanel owner) {
      this.owner = owner;
   }

   public void componentResized( ComponentEvent e) {
      owner.componentResized( e);
   }

   final SettingsPanel owner;
}
