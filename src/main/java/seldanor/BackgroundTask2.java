/*
 * Runs ServiceLocator.loadServices off the event thread, then selects the last row of RowState and
 * clears the main frame's busy state.
 */
package seldanor;

import javax.swing.SwingWorker;

/**
 * Loads services in the background.
 */
class BackgroundTask2 extends SwingWorker<Void, Void>{

    final ServiceLocator owner;

    BackgroundTask2(ServiceLocator owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected Void doInBackground() {
        owner.loadServices();
        return null;
    }

    @Override
    protected void done() {
        RowState.getInstance().selectLastRow();
        MainFrame2.getInstance().setBusy(false);
    }
}
