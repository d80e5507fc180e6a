package seldanor;

class ReloadTask implements Runnable
{

	final MainFrame2 controller;

	ReloadTask(final MainFrame2 controller)
	{
	this.controller=controller;
	}


	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		AppContext.getInstance().refresh();
	}
}
