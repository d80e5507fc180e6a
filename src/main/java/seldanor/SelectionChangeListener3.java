/*
 * Ignores selection events that are still adjusting. It reacts only to settled selections by
 * deferring SelectionChangedRunnable onto the event queue.
 */
package seldanor;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener3 implements ListSelectionListener
{
	final RowState owner;

	SelectionChangeListener3(RowState owner)
	{
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent listselectionevent)
	{
		if (listselectionevent.getValueIsAdjusting())
			return;
		SwingUtilities.invokeLater(new SelectionChangedRunnable(this));
	}
}
