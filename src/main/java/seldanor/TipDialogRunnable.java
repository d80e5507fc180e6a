/*
 * Selects tip 4 of MainFrame2's tip-of-the-day component and shows it with the main frame as
 * dialog parent.
 */
package seldanor;

class TipDialogRunnable implements Runnable {

    final StatusSyncTask owner;

    TipDialogRunnable(StatusSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MainFrame2.getInstance().tipOfTheDay.setCurrentTip(4);
        MainFrame2.getInstance().tipOfTheDay.showDialog(MainFrame2.getInstance());
    }
}
