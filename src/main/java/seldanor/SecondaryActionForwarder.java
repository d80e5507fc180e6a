/*
 * Adapts an ActionHandler3 to ActionListener by passing each event, along with the stored handler,
 * to the static ActionHandler3.onActionPerformed.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionForwarder implements ActionListener
{
	final ActionHandler3 target;

	SecondaryActionForwarder(ActionHandler3 target)
	{
		this.target=target;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		ActionHandler3.onActionPerformed(target, e);
	}
}
