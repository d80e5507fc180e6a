/*
 * Renders a numeric cell as a rounded value converted to the primary or secondary scale, chosen by
 * a preference, using the inherited formatter.
 */
package seldanor;

import java.awt.Component;

import javax.swing.JTable;

class NumberCellRenderer2 extends NumberCellRenderer {

	public Component getTableCellRendererComponent (
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Only at level zero does the superclass prepare the cell, and focus is always passed as
		// false.
		if (Preferences2.level == 0) super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		// A null value gives empty text only at level zero; otherwise the value is unboxed as a
		// Double, so null or a non-Double throws.
		String txt = (Preferences2.level != 0 || value!=null) ? (format.format(Math.round(Preferences2.useSecondaryScale() ? MathUtil.toSecondary(((Double)value).doubleValue()) :
								     MathUtil.toPrimary(((Double)value).doubleValue())))) : "";
		setText(txt);
		return this;
	}
}
