/*
 * Colors stacked 3D bars by category column from JFreeChart's default palette, drawing row 0 in a
 * darker shade of the same color.
 */
package seldanor;

import java.awt.Color;
import java.awt.Paint;

import org.jfree.chart.ChartColor;
import org.jfree.chart.renderer.category.StackedBarRenderer3D;

class SeriesPaintRenderer extends StackedBarRenderer3D {

	Paint[] colors = ChartColor.createDefaultPaintArray();

	final SeriesRenderers parent;

	SeriesPaintRenderer(SeriesRenderers seriesRenderers, double xoffset, double yoffset) {
		super(xoffset, yoffset);
		parent= seriesRenderers;
	}

	public Paint getItemPaint(final int row, final int column) {
		// The modulo wraps the column, so with a palette of n entries column n reuses entry 0.
		return row == 0 ? ((Color) colors[column % colors.length]).darker() : colors[column % colors.length];
	}
}
