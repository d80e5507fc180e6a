package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

class MenuItemAction2 extends AbstractAction {
	final MainFrame2 frame;
	/// Constructor
	MenuItemAction2(MainFrame2 frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JMenuItem b = (JMenuItem) e.getSource();
		MenuSupport.setOption(b.getText(), true);
		frame.refresh();
	}
}
