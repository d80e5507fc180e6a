package seldanor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Renders a count; a count of zero shows as an empty cell.
 */
class CountCellRenderer extends BaseCellRenderer {
	CountCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		setText(value instanceof Number && ((Number) value).longValue() != 0 ? value.toString() : "");
		return this;
	}
}
