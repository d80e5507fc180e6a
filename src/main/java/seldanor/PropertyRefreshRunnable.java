/*
 * Action listener that, each time it fires, calls updateButtonState on the object its owner
 * listener holds.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PropertyRefreshRunnable implements ActionListener
{
	final PropertyRefreshListener owner;

	PropertyRefreshRunnable(PropertyRefreshListener owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.owner.updateButtonState();
	}
}
