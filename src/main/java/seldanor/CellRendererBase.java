/*
 * One check box is reconfigured and returned for every cell, so each call sets colours, checked
 * state and border again; otherwise the previous cell's look would carry over.
 */
package seldanor;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a Boolean cell of the log table as a check box.
 */
class CellRendererBase extends JCheckBox implements TableCellRenderer {
	CellRendererBase() {
		super();
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		// The value must be null or a Boolean; null shows as unchecked.
		setSelected(value != null && ((Boolean) value).booleanValue());
		// Only the focused cell gets the look and feel's focus border; every other cell has none.
		setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null);
		return this;
	}
}
