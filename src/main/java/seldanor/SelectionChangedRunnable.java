package seldanor;

import javax.swing.JTable;

/**
 * Refills the table's selection ({@link RowState#selectedRows}, model rows,
 * and {@link RowState#selectedEntries}) after it changed, and tells the
 * main window and the replay.
 */
class SelectionChangedRunnable implements Runnable {
	final SelectionChangeListener3 owner;

	SelectionChangedRunnable(SelectionChangeListener3 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		JTable table = ColumnTablePanel.getInstance().getTable();
		int[] view = table.getSelectedRows();
		if (view.length == 0) {
			RowState.selectedRows = new int[] { -1 };
			RowState.selectedEntries = new FlightLog[] { null };
		} else {
			int[] rows = new int[view.length];
			FlightLog[] entries = new FlightLog[view.length];
			for (int i = 0; i < view.length; i++) {
				rows[i] = table.convertRowIndexToModel(view[i]);
				entries[i] = ServiceLocator.getModel().getRow(rows[i]);
			}
			RowState.selectedRows = rows;
			RowState.selectedEntries = entries;
		}
		// the main window shows the number of selected rows
		ChangeNotifier.getInstance().firePropertyChange(owner, "selection", Integer.valueOf(view.length));
		// the replay follows the first selected entry
		ChangeNotifier.getInstance().firePropertyChange(owner, "entry", RowState.selectedEntries[0]);
	}
}
