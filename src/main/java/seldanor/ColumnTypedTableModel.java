package seldanor;

import javax.swing.table.DefaultTableModel;

class ColumnTypedTableModel extends DefaultTableModel {
	
	@SuppressWarnings("unchecked")
	Class[] columnTypes = new Class[] {
		Integer.class, Integer.class, Double.class
	};

	ColumnTypedTableModel(final TablePanel p,	Object[][] rowData,
		Object[] columnNames) {
		
		super(rowData, columnNames);
		owner = p;
	}
	
	final TablePanel owner;
	
	@SuppressWarnings("unchecked")
	public Class getColumnClass(int aColumn) {
		return columnTypes[aColumn];
	}
	
};
