/*
 * Background worker that waits, polling once per second, while MainFrame2 reports that it is
 * running. It then pauses one more second. On the Swing event thread, done passes the first
 * command-line argument, wrapped in double quotes, to the listener's startupPerformed.
 */
package seldanor;

import javax.swing.SwingWorker;

class StartupWorker extends SwingWorker
{
    final String[] args;
    final MainFrame2 frame;
    final StartupListener listener;


    StartupWorker(MainFrame2 frame, StartupListener listener, String[] args)
    {
        super();

        this.frame = frame;
        this.listener = listener;
        this.args = args;
    }


    protected Object doInBackground()
    {
        int mode = Settings.mode;

        // In mode 0, the loop polls until isRunning turns false and ignores interrupts; in other
        // modes it returns after one full sleep, or leaves the loop for the final pause if
        // interrupted.
        while (true)
        {
            if (frame.isRunning())
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException iex)
                {
                    if (mode != 0) break;
                    continue;
                }
                if (mode == 0) continue;
                return null;
            }
            break;
        }

        try
        {
            // This extra one-second pause also runs when the frame was not running at the first
            // check; an interrupt only shortens it.
            Thread.sleep(1000);
        }
        catch (InterruptedException iex)
        {
        }
        return null;
    }


    protected void done()
    {
        // args must have at least one element, or done throws ArrayIndexOutOfBoundsException on
        // the event thread; the argument a b reaches the listener as "a b", quotes included.
        listener.startupPerformed("\"" + args[0] + "\"");
    }

}
