package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.SwingWorker;

final
    class KeepAliveWorker extends SwingWorker<Void,Void>
{
    @Override
    protected Void doInBackground()
    {
        //poll once a second until the main frame is no longer busy
        while(MainFrame2.getInstance().isBusy())
        {
            try
            {
                Thread.sleep(1000);
            }
            catch(InterruptedException e){ }
        }
        return null;
    }
    @Override
    protected void done()
    {
        Actions.onIdle.actionPerformed(new ActionEvent(MainFrame2.getInstance(),0,""));
    }
}
