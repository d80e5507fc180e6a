/*
 * Forwards each item state change, along with the stored PathSettingsDialog, to the static
 * PathSettingsDialog.onCheckChanged.
 */
package seldanor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PathSettingsItemForwarder implements ItemListener
{

	final PathSettingsDialog target;

	PathSettingsItemForwarder(PathSettingsDialog target)
	{
	this.target=target;
	}

	@Override
	public void itemStateChanged(final ItemEvent e)
	{
		PathSettingsDialog.onCheckChanged(target, e);
	}
}
