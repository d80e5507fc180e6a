/*
 * Turns on the option named by the clicked item's text, then refreshes the owning frame.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

class MenuItemAction2 extends AbstractAction {
	final MainFrame2 frame;
	MenuItemAction2(MainFrame2 frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The cast throws ClassCastException unless the event comes from a JMenuItem.
		JMenuItem item = (JMenuItem) e.getSource();
		MenuSupport.setOption(item.getText(), true);
		frame.refresh();
	}
}
