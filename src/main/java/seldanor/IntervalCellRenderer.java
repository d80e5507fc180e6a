/*
 * Shows a Number cell value as minutes and seconds after the base renderer has prepared the cell,
 * always passing hasFocus as false.
 */
package seldanor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Renders a time in seconds as minutes and seconds (m:ss).
 */
class IntervalCellRenderer extends BaseCellRenderer {
	IntervalCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		// Zero, null and non-numbers show an empty cell, and fractions are truncated: 125 gives
		// 2:05, while 0.5 shows empty.
		if (value instanceof Number && ((Number) value).longValue() != 0) {
			long seconds = ((Number) value).longValue();
			setText(String.format("%d:%02d", seconds / 60, seconds % 60));
		} else {
			setText("");
		}
		return this;
	}
}
