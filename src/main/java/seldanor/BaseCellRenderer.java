package seldanor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Base of the log table's text renderers: a label that keeps the table's
 * colours and fonts.
 */
class BaseCellRenderer extends DefaultTableCellRenderer {
	BaseCellRenderer() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setFont(table.getFont());
		return this;
	}
}
