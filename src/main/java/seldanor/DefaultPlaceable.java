package seldanor;

import java.awt.Component;
import java.awt.Rectangle;

/** The empty area: nothing under the mouse, no popup. */
class DefaultPlaceable implements ComponentBounds {
	public boolean isActive() {
		return false;
	}

	public Component getComponent() {
		return null;
	}

	public Rectangle getBounds() {
		return new Rectangle();
	}
}
