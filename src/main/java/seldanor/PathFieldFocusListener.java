/*
 * Passes each focus gain of the component it is added to on to SettingsDialog4.pathFocusGained,
 * along with the dialog it was made for.
 */
package seldanor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PathFieldFocusListener extends FocusAdapter {
   final SettingsDialog4 owner;

   PathFieldFocusListener(SettingsDialog4 owner) {
      this.owner = owner;
   }

   @Override
   public void focusGained(FocusEvent evt) {
      SettingsDialog4.pathFocusGained(owner, evt);
   }
}
