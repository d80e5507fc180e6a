/*
 * Any property change, whatever its name or values, reloads the owning DropDownButton.
 */
package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ReloadPropertyListener implements PropertyChangeListener
{
	final DropDownButton owner;

	ReloadPropertyListener(DropDownButton button)
	{
		owner = button;
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		DropDownButton.reload(owner);
	}
}
