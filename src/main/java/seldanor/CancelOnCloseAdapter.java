/*
 * Whenever the user tries to close the InputDialog2 window, sets that dialog's option pane value
 * to JOptionPane.CLOSED_OPTION.
 */
package seldanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

class CancelOnCloseAdapter extends WindowAdapter {
	final InputDialog2 owner;

	CancelOnCloseAdapter(final InputDialog2 owner) {
		super();

		this.owner = owner;
	}

	@Override
	public void windowClosing(final WindowEvent event) {
		owner.optionPane.setValue(JOptionPane.CLOSED_OPTION);
	}
}
