/*
 * Runnable that refreshes the AppContext singleton each time it runs.
 */
package seldanor;

class ReloadTask implements Runnable
{

	final MainFrame2 controller;

	ReloadTask(final MainFrame2 controller)
	{
	this.controller=controller;
	}


	@Override
	public void run()
	{
		AppContext.getInstance().refresh();
	}
}
