/*
 * Forwards each action event to the static OptionsDialog button handler, passing the dialog given
 * to the constructor as its first argument.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsDialogActionDispatcher
   implements ActionListener 
{

   @Override
   public void actionPerformed( ActionEvent e )
   {
      OptionsDialog.handleButtonAction( owner, e );
   }
   
   OptionsDialogActionDispatcher( OptionsDialog owner )
   {
      this.owner = owner;
   }   
   final OptionsDialog owner;
}
