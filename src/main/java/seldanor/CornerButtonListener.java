package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * The button in the table's corner opens the menu that shows and hides columns.
 */
class CornerButtonListener implements ActionListener {
	final ColumnTablePanel owner;
	final JButton button;

	CornerButtonListener(ColumnTablePanel owner, JButton button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ColumnTablePanel.openColumnMenu(owner, button, 0, button.getHeight());
	}
}
