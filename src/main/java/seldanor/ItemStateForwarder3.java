/*
 * Routes item state changes to the static ActionHandler3 handler, together with the handler
 * instance captured at construction.
 */
package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateForwarder3 
   implements ItemListener 
{

   @Override
   public void itemStateChanged( ItemEvent e )
   {
      ActionHandler3.onItemStateChanged( owner, e );
   }
   
   ItemStateForwarder3( ActionHandler3 owner )
   {
      this.owner = owner;
   }
   
   final ActionHandler3 owner;
}
