/*
 * On a popup-trigger press or release, opens the column menu over the panel's table header at the
 * mouse point and consumes the event.
 */
package seldanor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TablePopupAdapter extends MouseAdapter {
	
	final ColumnTablePanel panel;

	TablePopupAdapter(ColumnTablePanel panel) {
		this.panel = panel;
	}

	/**
	 * Both press and release are checked because platforms differ in which of the two reports the
	 * popup trigger.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			ColumnTablePanel.openColumnMenu(panel, ColumnTablePanel.tableOf(panel).getTableHeader(), e.getPoint().x, e.getPoint().y);
			e.consume();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			ColumnTablePanel.openColumnMenu(panel, ColumnTablePanel.tableOf(panel).getTableHeader(), e.getPoint().x, e.getPoint().y);
			e.consume();
		}
	}
}
