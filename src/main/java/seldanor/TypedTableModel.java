/*
 * Table model that reports a fixed class and editability for each column, leaving the row data to
 * DefaultTableModel.
 */
package seldanor;

import javax.swing.table.DefaultTableModel;

class TypedTableModel extends DefaultTableModel {
	final OptionsDialog2 owner;
	/**
	 * Indexed by column, so only column 1 is editable; a column index of 2 or more throws
	 * ArrayIndexOutOfBoundsException in both overrides.
	 */
	boolean[] editableColumns = { false, true };
	Class[] columnClasses = { String.class, String.class };

	/*
	 * Internals
	 */
	TypedTableModel(final OptionsDialog2 owner, final Object[][] data, final Object[] columns) {
		super(data, columns);

		this.owner = owner;
	}

	@Override
	public Class getColumnClass(final int columnIndex) {
		return columnClasses[columnIndex];
	}

	@Override
	public boolean isCellEditable(final int row, final int column) {
		return editableColumns[column];
	}
}
