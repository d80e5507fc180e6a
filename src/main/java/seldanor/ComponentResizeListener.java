/*
 * Passes every resize of the watched component to ActionController.forwardResized, together with
 * the controller given at construction.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentResizeListener extends ComponentAdapter {
	final ActionController owner;

	ComponentResizeListener(ActionController owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		ActionController.forwardResized(owner, e);
	}
}
