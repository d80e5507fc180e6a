package seldanor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The logbook's table model and the place where the program finds it, its
 * table, its columns and its categories.
 */
public class ServiceLocator extends AbstractTableModel {
	private static SQLModel instance;
	/** entries read since the program started */
	static int counter;

	/** the entries, in the order of their numbers */
	protected final List<FlightLog> rows = new ArrayList<>();
	private Date now;
	private volatile boolean loading;

	static synchronized SQLModel getInstance() {
		if (instance == null)
			instance = new SQLModel();
		return instance;
	}

	static SQLModel getModel() {
		return getInstance();
	}

	static SQLModel getTableModel() {
		return getInstance();
	}

	static SQLModel getDataSource() {
		return getInstance();
	}

	static JTable getTable() {
		return ColumnTablePanel.getInstance().getTable();
	}

	static String[] getColumnNames() {
		return ChoiceSource.COLUMNS.clone();
	}

	static int columnIndexOf(String name) {
		return ChoiceSource.columnIndexOf(name);
	}

	/** The columns the tree groups the entries by. */
	static String[] getCategoryNames() {
		String[] names = new String[ChoiceSource.CATEGORIES.length];
		for (int i = 0; i < names.length; i++)
			names[i] = ChoiceSource.COLUMNS[ChoiceSource.CATEGORIES[i]];
		return names;
	}

	static int indexOfCategory(String name) {
		int column = ChoiceSource.columnIndexOf(name);
		for (int i = 0; i < ChoiceSource.CATEGORIES.length; i++)
			if (ChoiceSource.CATEGORIES[i] == column)
				return i;
		return -1;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return ChoiceSource.COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return ChoiceSource.COLUMNS[column];
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return ChoiceSource.TYPES[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		return rows.get(row).getFieldByIndex(column);
	}

	List<FlightLog> getRows() {
		return rows;
	}

	int count() {
		return rows.size();
	}

	/** The view row of a model row, -1 when it is not shown. */
	int toViewRow(int modelRow) {
		if (modelRow < 0 || modelRow >= rows.size())
			return -1;
		JTable table = ColumnTablePanel.getInstance().getTable();
		return table.getModel() == this ? table.convertRowIndexToView(modelRow) : modelRow;
	}

	int findRow(int modelRow) {
		return toViewRow(modelRow);
	}

	/** The time stamp given to entries that were stored without one. */
	Date now() {
		if (now == null)
			now = new Date();
		return now;
	}

	void reset() {
		now = null;
	}

	/** Sorts the entries by number and tells the views. */
	void refresh() {
		synchronized (rows) {
			Collections.sort(rows);
		}
		fireTableDataChanged();
	}

	void fireDataChanged() {
		fireTableDataChanged();
	}

	/** Data of the entries changed outside the table: show it and mark the logbook modified. */
	void update() {
		fireTableDataChanged();
		AppContext.getInstance().refresh();
	}

	/**
	 * The values of a column over all entries.
	 *
	 * @param distinct each value once
	 * @param skipEmpty leave out entries without a value
	 * @param sorted in their natural order
	 * @param descending highest first
	 */
	Vector<Integer> getColumnValues(String column, boolean distinct, boolean skipEmpty, boolean sorted, boolean descending) {
		int index = ChoiceSource.columnIndexOf(column);
		List<Object> values = new ArrayList<>();
		for (FlightLog row : rows) {
			Object value = index >= 0 ? row.getFieldByIndex(index) : null;
			if (value == null && skipEmpty)
				continue;
			if (distinct && values.contains(value))
				continue;
			values.add(value);
		}
		if (sorted) {
			values.sort(null);
			if (descending)
				Collections.reverse(values);
		}
		Vector<Integer> result = new Vector<>();
		for (Object value : values)
			result.add((Integer) value);
		return result;
	}

	void setLoading(boolean loading) {
		this.loading = loading;
	}

	/** Reads the logbook; runs off the event thread (BackgroundTask2). */
	void loadServices() {
		setLoading(true);
		try {
			getInstance().load();
		} finally {
			SwingUtilities.invokeLater(new FlagRunnable(this));
		}
	}

	/** Writes the logbook when it holds changes, and waits for the save, before the program ends. */
	void shutdown() {
		if (AppContext.getInstance().isPending()) {
			getInstance().save();
			try {
				AppModel.instance.saver.get();
			} catch (Exception e) {
				// the save has shown its own error
			}
		}
	}
}
