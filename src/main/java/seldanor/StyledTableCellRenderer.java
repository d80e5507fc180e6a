/*
 * Renders cells in row 0 or column 0 with the header's colours and font, centring row 0 and
 * right-aligning column 0. All other cells are right-aligned with the table's colours and font.
 * The single renderer instance is reconfigured and returned for every cell.
 */
package seldanor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Cell renderer that draws the first row and first column in header style.
 */
public class StyledTableCellRenderer extends DefaultTableCellRenderer {

	JTable table;
	JTableHeader header;

	public StyledTableCellRenderer(JTable table) {
		super();
		this.table = table;
		// The header is read once here, so header styling needs the table to have one at
		// construction.
		this.header = this.table.getTableHeader();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Cell (0,0) matches both tests and is centred, as row 0 is checked first.
		if (row == 0 || column == 0) {
			setHorizontalAlignment(row == 0 ? SwingConstants.CENTER : SwingConstants.RIGHT);
			setForeground(header.getForeground());
			setBackground(header.getBackground());
			setFont(header.getFont());
		} else {
			setHorizontalAlignment(SwingConstants.RIGHT);
			setForeground(table.getForeground());
			setBackground(table.getBackground());
			setFont(table.getFont());
		}
		// A null value is shown as empty text.
		setText((value == null) ? "" : value.toString());
		return this;
	}

	@Override
	public boolean isOpaque() {
		return true;
	}
}
