/*
 * Brings the captured MainFrame to the front each time its run method is invoked.
 */
package seldanor;

class ToFrontRunnable 
   implements Runnable 
{
   
      ToFrontRunnable( MainFrame window )
      {
         this.window = window;
      }

      @Override
      public void run()
      {
         window.toFront();
      }
      
      final MainFrame window;
   }
