/*
 * Passes every resize of the watched component to PortDialog.onComponentResized, together with the
 * dialog given at construction.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentHandler extends ComponentAdapter {
	final PortDialog owner;

	ComponentHandler(PortDialog owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		PortDialog.onComponentResized(owner, e);
	}
}
