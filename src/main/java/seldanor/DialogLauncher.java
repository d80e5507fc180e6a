/*
 * Sets the main window's tip of the day to index 4 before showing that dialog over the main
 * window.
 */
package seldanor;

class DialogLauncher implements Runnable {
	final DeviceTask owner;

	DialogLauncher(DeviceTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		MainFrame2.getInstance().tipOfTheDay.setCurrentTip(4);
		MainFrame2.getInstance().tipOfTheDay.showDialog(MainFrame2.getInstance());
	}
}
