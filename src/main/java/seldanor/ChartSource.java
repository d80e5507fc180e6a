/*
 * Counts the logbook's jumps per group into a bar dataset and a pie dataset, which back two charts
 * built on first request. The groupings and the percent flag come from Settings at construction;
 * the select and set methods change them, but the datasets change only on the next reload. Because
 * the datasets are cleared and refilled in place, charts already built show each reload without
 * being rebuilt.
 */
package seldanor;

import java.util.Calendar;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis3D;
import org.jfree.chart.axis.NumberAxis3D;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Charts of the chart dialog: the logbook's jumps counted by the primary
 * grouping, as 3D bars stacked by the secondary grouping (main chart) or
 * as a pie (second chart).
 */
class ChartSource implements SeriesRenderers {

	private final DefaultCategoryDataset bars = new DefaultCategoryDataset();
	private final DefaultPieDataset slices = new DefaultPieDataset();
	private JFreeChart mainChart;
	private JFreeChart secondChart;
	private JFreeChart shown;
	/** Logbook columns the jumps are grouped by. */
	private String primary;
	private String secondary;
	/** Counts as percent of all jumps. */
	private boolean remembered;

	ChartSource() {
		primary = Settings.getPrimaryChoice();
		secondary = Settings.getSecondaryChoice();
		remembered = Settings.isRemembered();
	}

	/** The entry's value in the named logbook column; its year for the date or no column. */
	static String groupOf(FlightLog entry, String column) {
		int index = ChoiceSource.columnIndexOf(column);
		// Only columns after Number and Date are looked up; those two and an unknown name (index
		// -1) all fall back to the year.
		if (index > 1)
			return String.valueOf(ChoiceSource.lookup(entry, index));
		Calendar c = Calendar.getInstance();
		c.setTime(entry.getDate());
		return String.valueOf(c.get(Calendar.YEAR));
	}

	void selectPrimary(String name) {
		primary = name;
	}

	void selectSecondary(String name) {
		secondary = name;
	}

	void setRemembered(boolean remembered) {
		this.remembered = remembered;
	}

	boolean isRemembered() {
		return remembered;
	}

	void setShownChart(JFreeChart chart) {
		shown = chart;
	}

	/** Counts the logbook's jumps again into both datasets. */
	void reload() {
		bars.clear();
		slices.clear();
		int all = 0;
		for (FlightLog entry : ServiceLocator.getModel().getRows()) {
			String column = groupOf(entry, primary);
			// With no secondary column each row key equals its column key, so every bar holds a
			// single series.
			String row = ChoiceSource.columnIndexOf(secondary) < 0 ? column : groupOf(entry, secondary);
			add(bars, row, column);
			slices.setValue(column, slices.getIndex(column) < 0 ? 1 : slices.getValue(column).intValue() + 1);
			all++;
		}
		// Percentages apply to the bars only, and only when the pie is not the shown chart; all >
		// 0 avoids dividing by zero. Example: 3 of 12 jumps becomes 25.0.
		if (remembered && shown != secondChart && all > 0) {
			for (int r = 0; r < bars.getRowCount(); r++)
				for (int c = 0; c < bars.getColumnCount(); c++)
					if (bars.getValue(r, c) != null)
						bars.setValue(bars.getValue(r, c).doubleValue() * 100.0 / all, bars.getRowKey(r), bars.getColumnKey(c));
		}
		if (mainChart != null) {
			CategoryPlot plot = mainChart.getCategoryPlot();
			plot.setRenderer(ChoiceSource.columnIndexOf(secondary) < 0 ? new ColorBarRenderer3D(this, 8, 8) : new SeriesPaintRenderer(this, 8, 8));
			plot.getRenderer().setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
		}
	}

	private static void add(DefaultCategoryDataset data, String row, String column) {
		int r = data.getRowIndex(row);
		int c = data.getColumnIndex(column);
		// A missing row, a missing column or an empty cell counts as zero, so the first jump of a
		// pair stores 1.
		Number n = r < 0 || c < 0 ? null : data.getValue(r, c);
		data.setValue(n == null ? 1 : n.intValue() + 1, row, column);
	}

	JFreeChart getMainChart() {
		if (mainChart == null) {
			CategoryPlot plot = new CategoryPlot(bars, new CategoryAxis3D(), new NumberAxis3D(), null);
			mainChart = new JFreeChart(plot);
			mainChart.removeLegend();
			// mainChart is assigned before reload so that reload finds it and installs the
			// renderer the plot was built without.
			reload();
		}
		return mainChart;
	}

	JFreeChart getSecondChart() {
		if (secondChart == null) {
			PiePlot plot = new PiePlot(slices);
			plot.setToolTipGenerator(new StandardPieToolTipGenerator());
			secondChart = new JFreeChart(plot);
			secondChart.removeLegend();
		}
		return secondChart;
	}
}
