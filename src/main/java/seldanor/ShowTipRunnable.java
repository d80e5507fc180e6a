/*
 * Selects tip index 4 of the main frame's tip-of-the-day, then shows that dialog over the main
 * frame.
 */
package seldanor;

class ShowTipRunnable implements Runnable
{
	final ReadTask owner;

	ShowTipRunnable(ReadTask readtask)
	{
		owner = readtask;
	}

	public void run()
	{
		MainFrame2.getInstance().tipOfTheDay.setCurrentTip(4);
		MainFrame2.getInstance().tipOfTheDay.showDialog(MainFrame2.getInstance());
	}
}
