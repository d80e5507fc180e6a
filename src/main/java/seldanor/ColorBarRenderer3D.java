/*
 * Draws 3D category bars whose colour depends only on the column, cycling through JFreeChart's
 * default paint sequence.
 */
package seldanor;

import java.awt.Paint;

import org.jfree.chart.ChartColor;
import org.jfree.chart.renderer.category.BarRenderer3D;

class ColorBarRenderer3D extends BarRenderer3D
{
    Paint[] itemPaints;
    final SeriesRenderers owner;
    
    ColorBarRenderer3D(final SeriesRenderers owner, final double xOffset, final double yOffset) {
        super(xOffset, yOffset);
        this.itemPaints = ChartColor.createDefaultPaintArray();
        this.owner = owner;
    }
    
    @Override
    public Paint getItemPaint(final int row, final int column) {
        // The row is ignored, and the modulo wraps columns past the array end, so with n paints
        // column n reuses column 0's colour.
        return this.itemPaints[column % this.itemPaints.length];
    }
}
