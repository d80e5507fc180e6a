/*
 * Right-aligned table cell renderer that formats values with the default-locale NumberFormat,
 * limited to one fraction digit.
 */
package seldanor;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

class NumberCellRenderer extends BaseCellRenderer {
	protected NumberFormat format;

	{
		this.format = NumberFormat.getInstance();
	}

	public NumberCellRenderer() {
		super();

		format.setMaximumFractionDigits(1);
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Passing false for hasFocus keeps the base renderer from drawing focus; null shows as
		// empty text, and 3.14159 shows as 3.1 in an English locale.
		super.getTableCellRendererComponent(table, value, isSelected,
				false, row, column);
		String text = "";
		if (value != null) {
			text = format.format(value);
		}
		setText(text);
		return this;
	}
}
