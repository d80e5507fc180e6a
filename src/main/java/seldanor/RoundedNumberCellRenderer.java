/*
 * Renders a Double table value right-aligned as a rounded whole number. The value is passed with
 * the Settings bounds through MathUtil.scale, rounded with Math.round and formatted with the
 * inherited format.
 */
package seldanor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

class RoundedNumberCellRenderer extends NumberCellRenderer {

    public RoundedNumberCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {
        // When Settings.legacyMode is nonzero, the superclass call is skipped; otherwise that call
        // always receives false for hasFocus.
        boolean blackLike = Settings.legacyMode != 0;
        if (!blackLike) {
            super.getTableCellRendererComponent(
                table, value, isSelected, false, row, column);
        }
        String displayText;
        // A null cell shows as blank, and any other value must be a Double or the cast throws.
        if (value == null) {
            displayText = "";
        } else {
            double dval = (Double) value;
            // Math.round rounds halves upward, so a scaled 2.5 shows as 3 and a scaled -2.5 as -2.
            long rval = Math.round(MathUtil.scale(
                Settings.getLowerBound(),
                Settings.getUpperBound(),
                dval));
            displayText = format.format(rval);
        }
        setText(displayText);
        return this;
    }
}
