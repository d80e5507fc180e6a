/*
 * Every property change calls restartOrStart on one OneShotTimer, created per listener. The
 * timer's PropertyRefreshRunnable is given this listener.
 */
package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyRefreshListener implements PropertyChangeListener
{
	final ParallaxDialog owner;

	PropertyRefreshListener(ParallaxDialog parallaxdialog)
	{
		owner = parallaxdialog;
		dispatcher = new OneShotTimer(new PropertyRefreshRunnable(this));
	}

	public void propertyChange(PropertyChangeEvent propertychangeevent)
	{
		dispatcher.restartOrStart();
	}

	OneShotTimer dispatcher;
}
