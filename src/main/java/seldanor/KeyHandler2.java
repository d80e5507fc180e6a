/*
 * Sends every key press to PathSettingsDialog.onFileKey, along with the dialog instance this
 * handler was constructed with.
 */
package seldanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyHandler2 extends KeyAdapter {
	final PathSettingsDialog owner;

	KeyHandler2(final PathSettingsDialog owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void keyPressed(final KeyEvent event) {
		PathSettingsDialog.onFileKey(owner, event);
	}
}
