package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ReloadPropertyListener implements PropertyChangeListener
{
	final ButtonOwner owner;

	ReloadPropertyListener(ButtonOwner buttonowner)
	{
		owner = buttonowner;
	}

	public void propertyChange(PropertyChangeEvent propertychangeevent)
	{
		ButtonOwner.reload(owner);
	}
}
