package seldanor;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumnModel;

/**
 * Keeps the log table's column widths and order in the settings, the way
 * {@link ColumnTablePanel#configureTable()} reads them back: a width as a byte
 * 128 below it, in model order; the order as the model index of each view
 * column.
 */
class ColumnModelListener implements TableColumnModelListener {
	final ColumnTablePanel owner;

	ColumnModelListener(ColumnTablePanel owner) {
		this.owner = owner;
	}

	private void store() {
		JTable table = ColumnTablePanel.tableOf(owner);
		TableColumnModel columns = table.getColumnModel();
		byte[] widths = new byte[columns.getColumnCount()];
		byte[] order = new byte[columns.getColumnCount()];
		for (int view = 0; view < widths.length; view++) {
			int model = columns.getColumn(view).getModelIndex();
			order[view] = (byte) model;
			if (model < widths.length)
				widths[model] = (byte) (Math.min(255, columns.getColumn(view).getPreferredWidth()) - 128);
		}
		Settings.setColumnWidths(widths);
		Settings.setColumnOrder(order);
	}

	@Override
	public void columnAdded(TableColumnModelEvent e) {
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e) {
	}

	@Override
	public void columnMoved(TableColumnModelEvent e) {
		if (e.getFromIndex() != e.getToIndex())
			store();
	}

	@Override
	public void columnMarginChanged(ChangeEvent e) {
		store();
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
	}
}
