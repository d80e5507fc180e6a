/*
 * Forwards each item event to ActionHandler3.handleItemChange along with the owner.
 */
package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeListener2 implements ItemListener
{
	final ActionHandler3 owner;

	ItemChangeListener2(ActionHandler3 owner)
	{
		this.owner = owner;
	}

	public void itemStateChanged(ItemEvent e)
	{
		ActionHandler3.handleItemChange(owner, e);
	}
}
