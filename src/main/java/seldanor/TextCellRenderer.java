package seldanor;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renders a text column whose texts can be long: the whole text is the cell's tool tip.
 */
class TextCellRenderer extends BaseCellRenderer {
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		String text = value == null ? "" : value.toString();
		setText(text);
		setToolTipText(text.isEmpty() ? null : text);
		return this;
	}
}
