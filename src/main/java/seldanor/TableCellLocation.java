/*
 * Presents a single JTable cell as a ComponentBounds. The cell counts as active only when both row
 * and column are non-negative. Its bounds are the cell rectangle without intercell spacing, and
 * its component is the renderer prepared for that cell. Equality and hashing use only row and
 * column, not the table.
 */
package seldanor;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class TableCellLocation implements ComponentBounds
{
    private final JTable table;
    private final int row;
    private final int column;

    TableCellLocation(JTable table, int row, int column)
    {
        this.table = table;
        this.row = row;
        this.column = column;
    }

    @Override
    public boolean isActive()
    {
        return this.row >= 0 & this.column >= 0;
    }

    @Override
    public Rectangle getBounds()
    {
        return this.table.getCellRect(this.row, this.column, false);
    }

    @Override
    public Component getComponent()
    {
        TableCellRenderer render = this.table.getCellRenderer(this.row, this.column);

        return this.table.prepareRenderer(render, this.row, this.column);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if ((obj == null) || (getClass() != obj.getClass()))
            return false;

        TableCellLocation cell = (TableCellLocation) obj;

        return (this.column == cell.column) & (this.row == cell.row);
    }

    @Override
    public int hashCode()
    {
        // Example: row 2, column 3 gives 29 * 2 + 3 = 61. Different cells may share a hash, such
        // as row 1, column 0 and row 0, column 29.
        return 29 * this.row + this.column;
    }
}
