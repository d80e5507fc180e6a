/*
 * Passes every resize of the watched component to KeyEntryDialog.resizedFor, together with the
 * dialog given at construction.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentRepacker extends ComponentAdapter {

	final KeyEntryDialog owner;

	ComponentRepacker(KeyEntryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		KeyEntryDialog.resizedFor(owner, e);
	}
}
