/*
 * Feeds property change events into a OneShotTimer that the constructor builds around a
 * PropertyListenerRelay on this forwarder; each event goes to restartWith.
 */
package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyChangeForwarder implements PropertyChangeListener
{
	final MainFrame owner;

	PropertyChangeForwarder(final MainFrame owner) {
	this.owner=owner;
	relay=new OneShotTimer(new PropertyListenerRelay(this));
}

	OneShotTimer relay;

	@Override
	public void propertyChange(final PropertyChangeEvent evt)
	{
		relay.restartWith(evt);
	}
}
