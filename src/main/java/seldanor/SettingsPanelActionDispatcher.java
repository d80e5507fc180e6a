/*
 * Relays action events straight to the owning SettingsPanel's own actionPerformed, so the panel
 * receives them through a separate listener object.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsPanelActionDispatcher 
   implements ActionListener 
{

   @Override
   public void actionPerformed(ActionEvent event) {
      owner.actionPerformed( event );
   }
   
   SettingsPanelActionDispatcher( SettingsPanel owner )
   {
      this.owner = owner;
   }
   
   final SettingsPanel owner;
}
