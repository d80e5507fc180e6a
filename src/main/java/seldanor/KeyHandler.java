/*
 * Passes each key press, along with the owning options dialog, to the dialog's static tableTabFor;
 * key releases and typed keys are ignored.
 */
package seldanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyHandler extends KeyAdapter {
	
	KeyHandler(OptionsDialog2 dlg) {
		super();
		owner = dlg;
	}
	
	final OptionsDialog2 owner;

	public void keyPressed(KeyEvent e) { OptionsDialog2.tableTabFor(owner, e); }
	
}
