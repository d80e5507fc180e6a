/*
 * Passes each component resize event, together with the dialog it was built for, to
 * PathSettingsDialog.onResized.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener6 extends ComponentAdapter {

	@Override
	public void componentResized(ComponentEvent componentevent) {
		PathSettingsDialog.onResized(owner, componentevent);
	}

	ResizeListener6(PathSettingsDialog pathsettingsdialog) {
		owner = pathsettingsdialog;
	}

	final PathSettingsDialog owner;

}
