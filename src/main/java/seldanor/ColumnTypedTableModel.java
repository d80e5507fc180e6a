/*
 * Table model that reports a fixed class for each column, so a JTable picks its default renderers
 * and editors per column: two integer columns, then one double column.
 */
package seldanor;

import javax.swing.table.DefaultTableModel;

class ColumnTypedTableModel extends DefaultTableModel {
	
	@SuppressWarnings("unchecked")
	Class[] columnTypes = new Class[] {
		Integer.class, Integer.class, Double.class
	};

	ColumnTypedTableModel(final TablePanel panel,	Object[][] rowData,
		Object[] columnNames) {
		
		super(rowData, columnNames);
		owner = panel;
	}
	
	final TablePanel owner;
	
	@SuppressWarnings("unchecked")
	public Class getColumnClass(int aColumn) {
		// The column index must be 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
		return columnTypes[aColumn];
	}
	
};
