/*
 * Passes each key press in the field to PathSettingsDialog.onDirKey, together with the dialog
 * given at construction.
 */
package seldanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DirFieldKeyListener extends KeyAdapter {
	final PathSettingsDialog owner;

	DirFieldKeyListener(final PathSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void keyPressed(final KeyEvent event) {
		PathSettingsDialog.onDirKey(owner, event);
	}
}
