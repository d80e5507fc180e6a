package seldanor;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Selects a column of the log table and scrolls it into view: by a click on
 * its header or from the tree's categories.
 */
class ColumnSelector extends MouseAdapter {
	private static ColumnSelector instance;
	private JTableHeader header;

	private ColumnSelector() {
	}

	static synchronized ColumnSelector getInstance() {
		if (instance == null)
			instance = new ColumnSelector();
		return instance;
	}

	static ColumnSelector forHeader(JTableHeader header) {
		getInstance().header = header;
		return getInstance();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1 && header != null)
			select(header.columnAtPoint(e.getPoint()));
	}

	/** Selects the view column. */
	void select(int viewColumn) {
		JTable table = header != null ? header.getTable() : ColumnTablePanel.getInstance().getTable();
		if (viewColumn < 0 || viewColumn >= table.getColumnCount())
			return;
		table.setColumnSelectionInterval(viewColumn, viewColumn);
		Rectangle cell = table.getCellRect(Math.max(0, table.getSelectedRow()), viewColumn, true);
		table.scrollRectToVisible(cell);
	}
}
