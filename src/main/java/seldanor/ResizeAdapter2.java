/*
 * Forwards each component-resized event, with its owning SettingsDialog2, to the static
 * accessResized method; other component events are ignored.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeAdapter2 extends ComponentAdapter {
	final SettingsDialog2 owner;

	ResizeAdapter2(final SettingsDialog2 owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void componentResized(final ComponentEvent event) {
		SettingsDialog2.accessResized(owner, event);
	}
}
