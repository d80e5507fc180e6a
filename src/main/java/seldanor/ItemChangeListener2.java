package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeListener2 implements ItemListener
{
	final ActionHandler3 owner;

	ItemChangeListener2(ActionHandler3 actionhandler3)
	{
		owner = actionhandler3;
	}

	public void itemStateChanged(ItemEvent itemevent)
	{
		ActionHandler3.handleItemChange(owner, itemevent);
	}
}
