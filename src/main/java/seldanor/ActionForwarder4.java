/*
 * Adapts an action listener callback into a call to a static SettingsDialog handler, passing the
 * dialog captured at construction along with the event.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder4 
   implements ActionListener 
{

@Override
public void actionPerformed( ActionEvent e )
{
  SettingsDialog.handlePrimaryChange( owner, e );
}
   
      ActionForwarder4( SettingsDialog owner )
      {
         this.owner = owner;
      }
         
      final SettingsDialog owner;
   }
