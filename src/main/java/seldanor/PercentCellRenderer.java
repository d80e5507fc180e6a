/*
 * Right-aligned table cell renderer that shows a number as a whole percentage followed by " %",
 * and leaves the cell blank for zero or non-numeric values.
 */
package seldanor;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Renders a number as a percentage.
 */
class PercentCellRenderer extends BaseCellRenderer {
	private final NumberFormat format = NumberFormat.getIntegerInstance();

	PercentCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Passes false for hasFocus, so the focused cell is drawn like all the others.
		super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		// For example, 42.6 becomes "43 %", while 0, null or a String give an empty cell.
		setText(value instanceof Number && ((Number) value).doubleValue() != 0 ? format.format(((Number) value).doubleValue()) + " %" : "");
		return this;
	}
}
