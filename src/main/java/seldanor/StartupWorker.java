package seldanor;

import javax.swing.SwingWorker;

class StartupWorker extends SwingWorker
{
    final String[] args;
    final MainFrame2 process;
    final StartupListener listener;


    StartupWorker(MainFrame2 newProcess, StartupListener newListener, String[] newArgs)
    {
        super();
                
        process = newProcess;
        listener = newListener;
        args = newArgs;
    }


    protected Object doInBackground()
    {
        int variable = Settings.mode;

        while (true)
        {
            try
            {
                if (process.isRunning())
                {
                    try
                    {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException iex)
                    {
                        if (variable != 0) break;
                        continue;
                    }
                    if (variable == 0) continue;
                    return null;
                }
                break;
            }
            catch (RuntimeException ex)
            {
                throw ex;
            }
        }

        try
        {
            Thread.sleep(1000);
        }
        catch (InterruptedException iex)
        {
        }
        return null;
    }


    protected void done()
    {
        listener.startupPerformed("\"" + args[0] + "\"");
    }

}
