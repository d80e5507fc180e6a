package seldanor;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * The XY chart window: the logbook's figures over the jump number in three
 * panels that zoom and pan in step, with a popup menu of chart actions.
 */
class CanvasFrame extends JFrame {

	/** Figures a series can show, by their names in the logbook file. */
	static final String[] FIGURES = { "exit", "open", "ffTime", "cpTime", "vMax", "vAvg" };

	/** Tooltip timing before the pointer entered the chart. */
	static int savedInitialDelay;
	static int savedReshowDelay;
	static int savedDismissDelay;

	final ActionPanel chartView;
	final ActionPanel timeView;
	final ActionPanel speedView;
	final Sync sync = new Sync();
	final Track track;
	/** Crosshair: the data point last clicked; the popup's actions work at it. */
	final Point2D.Double marker = new Point2D.Double();
	/** Data point where the popup menu was opened; the glide heads there. */
	final Point2D clickPoint;
	private final ValueMarker crosshair = new ValueMarker(0);
	private final Timer panTimer = new Timer(40, new PanAnimationListener(this));
	private boolean itemClicked;

	CanvasFrame() {
		savedInitialDelay = ToolTipManager.sharedInstance().getInitialDelay();
		savedReshowDelay = ToolTipManager.sharedInstance().getReshowDelay();
		savedDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
		NumberFormat whole = NumberFormat.getIntegerInstance();
		NumberFormat tenths = NumberFormat.getInstance();
		tenths.setMinimumFractionDigits(1);
		tenths.setMaximumFractionDigits(1);

		track = new Track(FIGURES[0], FIGURES[1]);
		chartView = new ActionPanel(track.data);
		chartView.getChart().getXYPlot().getRenderer().setBaseToolTipGenerator(new ChartValueTooltipGenerator(this, whole, true, true, whole));
		timeView = new ActionPanel(new Track(FIGURES[2], FIGURES[3]).data);
		timeView.getChart().getXYPlot().getRenderer().setBaseToolTipGenerator(new DetailedXYToolTipGenerator(timeView, true, whole, whole));
		speedView = new ActionPanel(new Track(FIGURES[4], FIGURES[5]).data);
		speedView.getChart().getXYPlot().getRenderer().setBaseToolTipGenerator(new FormattedXYToolTipGenerator(speedView, tenths, true, true, whole));
		sync.add(chartView);
		sync.add(timeView);
		sync.add(speedView);
		clickPoint = chartView.panMarker;

		Point2D home = track.positions().get(track.key());
		if (home != null)
			marker.setLocation(home);
		crosshair.setValue(marker.getX());
		chartView.getChart().getXYPlot().addDomainMarker(crosshair);
		chartView.addChartMouseListener(new ChartMouseListener() {
			public void chartMouseClicked(ChartMouseEvent event) {
				marker.setLocation(ActionPanel.toData(chartView, event.getTrigger().getX(), event.getTrigger().getY()));
				crosshair.setValue(marker.getX());
				itemClicked = event.getEntity() instanceof XYItemEntity;
				if (itemClicked)
					track.selected = ((XYItemEntity) event.getEntity()).getSeriesIndex();
			}

			public void chartMouseMoved(ChartMouseEvent event) {
			}
		});
		chartView.addMouseListener(new HoverClickAdapter(this));

		JPopupMenu popup = chartView.getPopupMenu();
		popup.addSeparator();
		addItem(popup, "Add waypoint...", new AddWaypointListener(this));
		addItem(popup, "Add figure...", new ChooseItemActionListener(this));
		addItem(popup, "Calculate point at crosshair", new CalculateActionListener(this));
		addItem(popup, "Reload from crosshair", new RefreshActionListener(this));
		addItem(popup, "Glide here", event -> panTimer.start());
		addItem(popup, "Remember crosshair", new PositionResetAction(this));
		addItem(popup, "Take point and close", new PanelActionListener(this));
		popup.addSeparator();
		addItem(popup, "Print...", new ChartPrintAction(this));
		addItem(popup, "Save as image...", new SaveImageAction(this));
		addItem(popup, "Tip", new TipDialogAction(this));

		getContentPane().setLayout(new GridLayout(3, 1));
		getContentPane().add(chartView);
		getContentPane().add(timeView);
		getContentPane().add(speedView);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		refresh();
		setSize(680, 720);
	}

	private static void addItem(JPopupMenu popup, String text, ActionListener action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(action);
		popup.add(item);
	}

	static JFreeChart getChart(CanvasFrame frame) {
		return frame.chartView.getChart();
	}

	/** A double click on a data point selects its series only. */
	static boolean isDoubleClickIgnored(CanvasFrame frame) {
		return frame.itemClicked;
	}

	void createChartPrintJob() {
		chartView.createChartPrintJob();
	}

	void saveImage(String fileName, int width, int height) throws IOException {
		ChartUtilities.saveChartAsPNG(new File(fileName), getChart(this), width, height);
	}

	void setModified(boolean modified) {
		getRootPane().putClientProperty("Window.documentModified", modified);
	}

	void setBusy(boolean busy) {
		setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
	}

	/** Brings all panels to the lead panel's domain and ends a finished glide. */
	void refresh() {
		ValueAxis axis = sync.getDomainAxis();
		if (panTimer.isRunning() && Math.abs(axis.getRange().getCentralValue() - clickPoint.getX()) < axis.getRange().getLength() / 1000)
			panTimer.stop();
		crosshair.setValue(marker.getX());
		sync.follow(chartView);
		setBusy(false);
	}

	void close() {
		panTimer.stop();
		dispose();
	}

	/** The value of a figure for a logbook entry, 0 for none. */
	static double figureOf(FlightLog entry, String figure) {
		switch (Arrays.asList(FIGURES).indexOf(figure)) {
		case 0:
			return entry.getExit();
		case 1:
			return entry.getOpen();
		case 2:
			return entry.getFreefallTime();
		case 3:
			return entry.getCanopyTime();
		case 4:
			return entry.getMaxSpeed();
		default:
			return entry.getAvgSpeed();
		}
	}

	/** Fills the series with its figure of the logbook's jumps numbered from x on. */
	static void fill(XYSeries series, double x) {
		series.clear();
		for (FlightLog entry : ServiceLocator.getModel().getRows()) {
			double value = figureOf(entry, (String) series.getKey());
			if (entry.getNumber() >= x && value != 0)
				series.addOrUpdate(entry.getNumber(), value);
		}
	}

	/** Linear interpolation of the series at x, held at its ends. */
	static double valueAt(XYSeries series, double x) {
		int i = 1;
		while (i < series.getItemCount() - 1 && series.getX(i).doubleValue() < x)
			i++;
		if (series.getItemCount() == 1 || x <= series.getMinX())
			return series.getY(0).doubleValue();
		if (x >= series.getMaxX())
			return series.getY(series.getItemCount() - 1).doubleValue();
		double x0 = series.getX(i - 1).doubleValue();
		double y0 = series.getY(i - 1).doubleValue();
		return y0 + (series.getY(i).doubleValue() - y0) * (x - x0) / (series.getX(i).doubleValue() - x0);
	}

	/** Series of a panel, one per figure, and the selected one. */
	class Track {
		final XYSeriesCollection data = new XYSeriesCollection();
		int selected;
		private final Editor editor = new Editor();
		private final Positions positions = new Positions();

		Track(String... figures) {
			for (String figure : figures) {
				XYSeries series = new XYSeries(figure);
				fill(series, Double.NEGATIVE_INFINITY);
				data.addSeries(series);
			}
		}

		XYSeries getSelection() {
			return data.getSeries(selected);
		}

		XYSeriesCollection getData() {
			return data;
		}

		Editor getEditor() {
			return editor;
		}

		String key() {
			return (String) getSelection().getKey();
		}

		Positions positions() {
			return positions;
		}

		/** Changes to the track's series. */
		class Editor {
			/** Adds to the series a point at x, interpolated from its neighbours. */
			void apply(XYSeries series, double x) {
				apply(series, x, 0d);
			}

			void apply(XYSeries series, double x, double offset) {
				if (series.isEmpty())
					return;
				series.addOrUpdate(x, valueAt(series, x) + offset);
			}

			void reload(XYSeriesCollection track, double x) {
				for (Object series : track.getSeries())
					fill((XYSeries) series, x);
			}

			/** Figures not shown yet, null when all are. */
			ArrayList<String> getNames() {
				ArrayList<String> names = new ArrayList<String>();
				for (String figure : FIGURES)
					if (data.getSeriesIndex(figure) < 0)
						names.add(figure);
				return names.isEmpty() ? null : names;
			}

			Figure getItem(int index) {
				return new Figure(getNames().get(index));
			}

			/** Loads the figure's series in the background, then refreshes the window. */
			void addItem(final String figure) {
				new SwingWorker<XYSeries, Void>() {
					@Override
					protected XYSeries doInBackground() {
						XYSeries series = new XYSeries(figure);
						fill(series, Double.NEGATIVE_INFINITY);
						return series;
					}

					@Override
					protected void done() {
						try {
							data.addSeries(get());
						} catch (Exception e) {
							AppLogger.getLogger().severe(String.valueOf(e));
						}
						refresh();
					}
				}.execute();
			}
		}
	}

	static class Figure {
		final String text;

		Figure(String text) {
			this.text = text;
		}
	}

	/** Remembered crosshair positions, per series. */
	static class Positions {
		final Preferences node = Settings.node().node("canvas");

		void setX(String key, int x) {
			node.putInt(key + ".x", x);
		}

		void setY(String key, double y) {
			node.putDouble(key + ".y", y);
		}

		Point2D get(String key) {
			if (node.get(key + ".x", null) == null)
				return null;
			return new Point2D.Double(node.getInt(key + ".x", 0), node.getDouble(key + ".y", 0));
		}
	}

	/** Panels whose domain axes zoom and pan together; the first one leads. */
	static class Sync {
		final List<ActionPanel> panels = new ArrayList<ActionPanel>();
		private final Navigator navigator = new Navigator();

		void add(ActionPanel panel) {
			panels.add(panel);
			panel.sync = this;
		}

		ActionPanel lead() {
			return panels.get(0);
		}

		Navigator getNavigator() {
			return navigator;
		}

		ValueAxis getDomainAxis() {
			return lead().getChart().getXYPlot().getDomainAxis();
		}

		/** Gives every other panel the source panel's domain range. */
		void follow(ActionPanel source) {
			Range range = source.getChart().getXYPlot().getDomainAxis().getRange();
			for (ActionPanel panel : panels)
				if (panel != source)
					panel.getChart().getXYPlot().getDomainAxis().setRange(range);
		}
	}

	/** Moves a domain axis so that its centre comes to a value. */
	static class Navigator {
		/** Moves the centre the given fraction of the way to x. */
		void pan(ValueAxis axis, double x, double fraction) {
			double centre = axis.getRange().getCentralValue();
			axis.centerRange(centre + (x - centre) * fraction);
		}

		void shift(ValueAxis axis, double x, double offset) {
			axis.centerRange(x + offset);
		}
	}
}
