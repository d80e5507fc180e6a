/*
 * Renders each table cell from whether it holds a value, and shows the held NamedOffset's name as
 * that cell's tooltip.
 */
package seldanor;

import java.awt.Component;

import javax.swing.JTable;

class ToolTipCellRenderer extends CellRendererBase
{
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object o, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        // Passes only a Boolean presence flag to the base renderer and always passes hasFocus as
        // false.
        super.getTableCellRendererComponent(table, o != null, isSelected, false, row, column);
        String tip;
        if (Settings.mode == 0) {
            // A non-null value must be a NamedOffset or the cast throws; a null value gives an
            // empty tooltip.
            tip = ((o == null) ? "" : ((NamedOffset)o).getName());
        }
        else {
            tip = ((o == null) ? "" : ((NamedOffset)o).getName());
        }
        this.setToolTipText(tip);
        return this;
    }
}
