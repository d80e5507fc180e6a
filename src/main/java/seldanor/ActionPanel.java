package seldanor;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JMenuItem;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYPointerAnnotation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * Chart panel of one XY plot whose zooms and pans are kept in step with the
 * other panels of its {@link CanvasFrame.Sync}.
 */
class ActionPanel extends ChartPanel {

	/** Panels zoomed and panned together with this one, null when alone. */
	CanvasFrame.Sync sync;

	/** Data point where the popup menu was last opened. */
	final Point2D.Double panMarker = new Point2D.Double();

	ActionPanel(XYDataset dataset) {
		super(null, false, false, false, true, true);
		NumberAxis domain = new NumberAxis();
		domain.setAutoRangeIncludesZero(false);
		NumberAxis range = new NumberAxis();
		range.setAutoRangeIncludesZero(false);
		setChart(new JFreeChart(new ZoomSyncPlot(this, dataset, domain, range, new XYLineAndShapeRenderer(true, true))));
		setMouseWheelEnabled(true);
		JMenuItem centre = new JMenuItem("Centre here");
		centre.addActionListener(new PanActionListener(this));
		getPopupMenu().add(centre);
	}

	@Override
	protected void displayPopupMenu(int x, int y) {
		panMarker.setLocation(toData(this, x, y));
		super.displayPopupMenu(x, y);
	}

	/** The data point under the panel point (x, y). */
	static Point2D toData(ChartPanel panel, int x, int y) {
		XYPlot plot = panel.getChart().getXYPlot();
		Point2D p = panel.translateScreenToJava2D(new java.awt.Point(x, y));
		Rectangle2D area = panel.getChartRenderingInfo().getPlotInfo().getDataArea();
		return new Point2D.Double(plot.getDomainAxis().java2DToValue(p.getX(), area, plot.getDomainAxisEdge()),
				plot.getRangeAxis().java2DToValue(p.getY(), area, plot.getRangeAxisEdge()));
	}

	/** Brings the other panels of the group to this panel's domain. */
	void zoomChanged(boolean domain) {
		if (domain && sync != null)
			sync.follow(this);
	}

	void refresh() {
		if (sync != null)
			sync.follow(sync.lead());
		repaint();
	}

	Waypoints getWaypoints() {
		return new Waypoints();
	}

	/** Named points drawn on this panel's plot. */
	class Waypoints {
		void addWaypoint(double x, double y, String name) {
			getChart().getXYPlot().addAnnotation(new XYPointerAnnotation(name, x, y, -Math.PI / 4));
		}
	}
}
