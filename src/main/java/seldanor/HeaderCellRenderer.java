/*
 * Draws every header cell with one shared label. Each call reconfigures it with the cell's text
 * and the header's font, colours and the look and feel's header border.
 */
package seldanor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the log table's column headers: centred, in the header's font, with
 * the column name as tool tip.
 */
class HeaderCellRenderer extends DefaultTableCellRenderer {
	private static HeaderCellRenderer instance;

	private HeaderCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Creates the shared renderer on first use. Being synchronized, concurrent first calls still
	 * get a single instance.
	 */
	static synchronized HeaderCellRenderer getInstance() {
		if (instance == null)
			instance = new HeaderCellRenderer();
		return instance;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A null header value gives empty text and an empty tool tip.
		String text = value == null ? "" : value.toString();
		setText(text);
		setToolTipText(text);
		// Without a table or header, the font and colours from the previous call remain, since the
		// one instance is shared.
		if (table != null && table.getTableHeader() != null) {
			setFont(table.getTableHeader().getFont());
			setForeground(table.getTableHeader().getForeground());
			setBackground(table.getTableHeader().getBackground());
		}
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
