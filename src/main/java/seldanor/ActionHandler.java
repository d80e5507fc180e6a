/*
 * Forwards each action event to HelpDialog.handleCheckToggledOf, along with the HelpDialog
 * supplied at construction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionHandler implements ActionListener {
   ActionHandler( HelpDialog owner) {
      this.owner = owner;
   }

   public void actionPerformed( ActionEvent e) {
      HelpDialog.handleCheckToggledOf( owner, e);
   }

   final HelpDialog owner;
}
