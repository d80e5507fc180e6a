/*
 * Adapts a PageRangeDialog to ItemListener by passing each item event, along with the stored
 * dialog, to the static PageRangeDialog.handleCustomToggled.
 */
package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateForwarder4 implements ItemListener
{
	final PageRangeDialog target;

	ItemStateForwarder4(final PageRangeDialog target)
	{
		this.target=target;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public void itemStateChanged(final ItemEvent e)
	{
		PageRangeDialog.handleCustomToggled(target, e);
	}
}
