/*
 * Turns each action event into a call to OptionsDialog.insertSortedItem, passing the dialog given
 * at construction and the unchanged event.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortActionForwarder implements ActionListener
{
	final OptionsDialog target;

	SortActionForwarder(OptionsDialog target)
	{
		this.target=target;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		OptionsDialog.insertSortedItem(target, e);
	}
}
