/*
 * Hands each key press it receives to OptionsDialog's static handler, together with the dialog it
 * was created for.
 */
package seldanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key presses to the options dialog.
 */
class KeyPressHandler extends KeyAdapter {

	final OptionsDialog owner;

	KeyPressHandler(OptionsDialog optionsDialog) {
		owner = optionsDialog;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		OptionsDialog.handleKeyPressed(owner, e);
	}
}
