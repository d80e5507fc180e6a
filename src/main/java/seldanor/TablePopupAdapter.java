package seldanor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TablePopupAdapter extends MouseAdapter {
	
	final ColumnTablePanel table;

	TablePopupAdapter(ColumnTablePanel T) {
		table = T;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			ColumnTablePanel.openColumnMenu(table, ColumnTablePanel.tableOf(table).getTableHeader(), e.getPoint().x, e.getPoint().y);
			e.consume();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			ColumnTablePanel.openColumnMenu(table, ColumnTablePanel.tableOf(table).getTableHeader(), e.getPoint().x, e.getPoint().y);
			e.consume();
		}
	}
}
