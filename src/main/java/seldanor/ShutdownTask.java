/*
 * A Runnable that shuts down the ServiceLocator instance when it runs.
 */
package seldanor;

class ShutdownTask implements Runnable
{
final MainFrame2 owner;

ShutdownTask(MainFrame2 owner)
{
	this.owner = owner;
}

@Override
public void run()
{
ServiceLocator.getInstance().shutdown();
}

}
