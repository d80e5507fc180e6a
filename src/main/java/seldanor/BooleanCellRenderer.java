/*
 * Renders a table cell as a boolean that shows only whether the cell holds a value.
 */
package seldanor;

import java.awt.Component;

import javax.swing.JTable;

class BooleanCellRenderer extends CellRendererBase {

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Null gives false and any other value gives true; the focus flag passed on is always
		// false.
		super.getTableCellRendererComponent(table, Boolean
                .valueOf(value != null), isSelected, false, row, column);
		return this;
	}

	BooleanCellRenderer() {
	}

}
