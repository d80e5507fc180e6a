/*
 * Passes each item state change to RecordEditDialog.recordSelected with the dialog supplied at
 * construction.
 */
package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateListener implements ItemListener {
   ItemStateListener( RecordEditDialog owner) {
      this.owner = owner;
   }

   public void itemStateChanged( ItemEvent e) {
      RecordEditDialog.recordSelected( owner, e);
   }

   final RecordEditDialog owner;
}
