/*
 * XYPlot whose six zoom overrides each run the standard JFreeChart zoom first and then call
 * owner.zoomChanged(true). The call is made only when Flags.locked is set or the owning panel has
 * a sync object. Running super first means the panel sees the axes already rescaled. With no sync
 * and Flags.locked false, zooming behaves exactly like a plain XYPlot.
 */
package seldanor;

import java.awt.geom.Point2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * Overrides the standard JFreeChart {@link XYPlot} zooming actions
 * so that the owning panel is notified after every zoom.
 */
class ZoomSyncPlot extends XYPlot {
	
    /**
     * The panel to notify after zooms. Its sync field is read on every zoom, so it may be assigned
     * after construction.
     */
    final ActionPanel owner;
    ZoomSyncPlot(ActionPanel ap, XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis, XYItemRenderer renderer) {
        super(dataset, domainAxis, rangeAxis, renderer);
        owner = ap;
    }
    @Override
    public void zoomDomainAxes(double factor, PlotRenderingInfo info, Point2D source) {
        super.zoomDomainAxes(factor, info, source);
        // Flags.locked alone is enough, and owner.sync is not read when it is set.
        if (Flags.locked || owner.sync != null) {
        	owner.zoomChanged(true);
        }
    }
    @Override
    public void zoomDomainAxes(double lowerPercent, double upperPercent, PlotRenderingInfo info, Point2D source) {
        super.zoomDomainAxes(lowerPercent, upperPercent, info, source);
        if (Flags.locked || owner.sync != null) {
        	owner.zoomChanged(true);
        }
    }
    @Override
    public void zoomDomainAxes(double factor, PlotRenderingInfo info, Point2D source, boolean useAnchor) {
        super.zoomDomainAxes(factor, info, source, useAnchor);
        if (Flags.locked || owner.sync != null) {
        	owner.zoomChanged(true);
        }
    }
    @Override
    public void zoomRangeAxes(double factor, PlotRenderingInfo info, Point2D source, boolean useAnchor) {
        // Range-axis zooms notify the panel in the same way as domain-axis zooms.
        super.zoomRangeAxes(factor, info, source, useAnchor);
        if (Flags.locked || owner.sync != null) {
        	owner.zoomChanged(true);
        }
    }
    @Override
    public void zoomRangeAxes(double factor, PlotRenderingInfo info, Point2D source) {
        super.zoomRangeAxes(factor, info, source);
        if (Flags.locked || owner.sync != null) {
        	owner.zoomChanged(true);
        }
    }
    @Override
    public void zoomRangeAxes(double lowerPercent, double upperPercent, PlotRenderingInfo info, Point2D source) {
        super.zoomRangeAxes(lowerPercent, upperPercent, info, source);
        if (Flags.locked || owner.sync != null) {
        	owner.zoomChanged(true);
        }
    }
}
