package seldanor;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener3 implements ListSelectionListener
{
	final RowSelectionController owner;

	SelectionChangeListener3(RowSelectionController rowselectioncontroller)
	{
		owner = rowselectioncontroller;
	}

	public void valueChanged(ListSelectionEvent listselectionevent)
	{
		if (listselectionevent.getValueIsAdjusting())
			return;
		SwingUtilities.invokeLater(new SelectionChangedRunnable(this));
	}
}
