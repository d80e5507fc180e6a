/*
 * Passes window-closing notifications to the static ActionHandler3 handler with the captured
 * handler instance. Other window events keep WindowAdapter's empty defaults.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosingForwarder 
extends WindowAdapter 
{

@Override
public void windowClosing(WindowEvent e)
{
  ActionHandler3.onWindowClosing( owner, e );
}
   
      WindowClosingForwarder( ActionHandler3 owner )
      {
         this.owner = owner;
      }
         
      final ActionHandler3 owner;
   }
