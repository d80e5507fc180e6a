/*
 * Sends every action event to HelpDialog.handleButtonOf together with the dialog this listener was
 * built for.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpDialogActionForwarder implements ActionListener {
   final HelpDialog target;
   HelpDialogActionForwarder(HelpDialog target){this.target=target;}
   public void actionPerformed(ActionEvent ev){ HelpDialog.handleButtonOf(target, ev); }
}
