/*
 * Forwards each resize event to MoviePlayerFrame.dispatchResized, together with the frame owning
 * this listener.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeForwarder extends ComponentAdapter {

	final MoviePlayerFrame owner;

	ResizeForwarder(MoviePlayerFrame owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		MoviePlayerFrame.dispatchResized(owner, e);
	}

}
