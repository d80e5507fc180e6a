/*
 * JUnit tests of the logbook's statistics and charts, run over three jumps that setUp adds to the
 * model reached through ServiceLocator and that tearDown clears again. Statistics are checked as
 * plain numbers traced from those jumps, the pie and bar charts through ChartSource, and the
 * linked XY panels of CanvasFrame through their tool tips, zooming, panning, point calculation and
 * image export. Every Swing step runs on the event thread through onEdt, which passes results and
 * exceptions back to the test thread.
 */
package seldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.ActionEvent;
import java.io.File;
import java.text.NumberFormat;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicReference;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jfree.chart.plot.PiePlot;
import org.jfree.data.xy.XYSeries;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ChartsTest {

	/**
	 * Preferences node of its own, removed before and after each test, so every test loads its
	 * settings from an empty node.
	 */
	private static final String NODE = "seldanor-charts-test";

	@Before
	public void setUp() throws Exception {
		Preferences.userRoot().node(NODE).removeNode();
		Settings.load(Preferences.userRoot(), NODE);
		ServiceLocator.getModel().getRows().clear();
		// Jumps 1 and 2 fall on 1 May 2020 and jump 3 on 11 May, because GregorianCalendar months
		// count from 0, so 4 is May; exits 4000, 3000 and 4200 m and freefall 60, 45 and 62 s feed
		// the figures asserted below.
		jump(1, 1, 4000, 1000, 60, 200);
		jump(2, 1, 3000, 900, 45, 190);
		jump(3, 11, 4200, 1200, 62, 210);
	}

	@After
	public void tearDown() throws Exception {
		// Rows are cleared after the test as well as before it, because every test and StatsData
		// reach the same model through ServiceLocator.
		ServiceLocator.getModel().getRows().clear();
		Preferences.userRoot().node(NODE).removeNode();
		Settings.load(null, "");
	}

	private static void jump(int number, int day, int exit, int open, int freefall, double maxSpeed) {
		FlightLog entry = new FlightLog();
		entry.setNumber(number);
		entry.setTimestamp(new GregorianCalendar(2020, 4, day, 12, 0));
		entry.setExit(exit);
		entry.setOpen(open);
		entry.setFreefallTime(freefall);
		entry.setMaxSpeed(maxSpeed);
		ServiceLocator.getModel().getRows().add(entry);
	}

	/**
	 * Runs the task on the event thread with invokeAndWait and waits for it; AtomicReferences
	 * carry the result and any exception out of the lambda, and the exception is rethrown on the
	 * test thread. Errors such as a failed assertion are not caught here, and invokeAndWait hands
	 * them to the caller wrapped in an InvocationTargetException.
	 */
	private static <T> T onEdt(java.util.concurrent.Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	@Test
	public void statisticsAreComputedFromTheLogbook() throws Exception {
		StatsData data = new StatsData();
		// Traced through StatsData: freefall is 60 + 45 + 62 = 167 s; the sorted exits 3000, 4000
		// and 4200 have 4000 as their middle value; there are two jump days, with two jumps on 1
		// May; the pause is 11 - 1 = 10 days; and the maximum speed is the greatest of 200, 190
		// and 210.
		assertEquals(3, data.jumps);
		assertEquals(167, data.freefallSeconds);
		assertEquals(4200, data.highestExit);
		assertEquals(4000, data.medianExit);
		assertEquals(2, data.jumpDays);
		assertEquals(2, data.mostJumpsPerDay);
		assertEquals(10, data.longestPause);
		assertEquals(210.0, data.maxSpeed, 0);
		// the dialog stops at its emptied BorderLayout constraint (mainPanel.add(tabs, ""))
		try {
			onEdt(() -> new StatisticsDialog(new JFrame()));
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("constraint"));
		}
	}

	@Test
	public void statisticsOfAnEmptyLogbook() {
		ServiceLocator.getModel().getRows().clear();
		StatsData data = new StatsData();
		assertEquals(0, data.jumps);
		assertEquals(0, data.exitCount);
		// With no exit altitudes, the sum and the count stay 0, so an average taken as exitSum
		// over exitCount is 0.0 / 0.0, which is NaN rather than an exception.
		assertTrue(Double.isNaN(data.exitSum / (data.exitCount * 1.0)));
	}

	@Test
	public void pieChartCountsTheJumpsAndRotates() throws Exception {
		ChartSource source = new ChartSource();
		PiePlot pie = (PiePlot) source.getSecondChart().getPlot();
		// Reload fills the datasets; all three jumps fall in 2020, so the year's slice and bar
		// both count 3.
		source.reload();
		assertEquals(3, pie.getDataset().getValue("2020").intValue());
		assertEquals(3, source.getMainChart().getCategoryPlot().getDataset().getValue("2020", "2020").intValue());
		// With remembered set, the same bar reads 100.0 instead of the count 3.
		source.setRemembered(true);
		source.reload();
		assertEquals(100.0, source.getMainChart().getCategoryPlot().getDataset().getValue("2020", "2020").doubleValue(), 1e-9);
		// Only the first row gets an aircraft, so after choosing Aircraft as the primary grouping
		// that name's slice holds one jump.
		ServiceLocator.getModel().getRows().get(0).setAircraft("Cessna");
		source.selectPrimary("Aircraft");
		source.reload();
		assertEquals(1, pie.getDataset().getValue("Cessna").intValue());
		// Two ticks of the rotation timer, called directly with a null event, leave the pie's
		// start angle at 1.0.
		PieRotationTimer rotation = new PieRotationTimer(pie);
		rotation.actionPerformed(null);
		rotation.actionPerformed(null);
		assertEquals(1.0, pie.getStartAngle(), 0);
		// the dialog stops at its emptied BorderLayout constraint (mainPanel.add(new OwnerComponent(this), ""))
		try {
			onEdt(() -> new SettingsDialog(new JFrame()));
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("constraint"));
		}
	}

	@Test
	public void xyChartShowsZoomsPansAndAddsPoints() throws Exception {
		// The frame is built and shown on the event thread, and the finally block closes it there
		// too, even when an assertion fails.
		CanvasFrame frame = onEdt(() -> {
			CanvasFrame f = new CanvasFrame();
			f.setVisible(true);
			return f;
		});
		try {
			onEdt(() -> {
				XYSeries exits = frame.track.getSelection();
				assertEquals(3, exits.getItemCount());
				// Expected tips are built with default-locale NumberFormat instances rather than
				// literals, so grouping and decimal signs follow the locale; each tip is the
				// point's value followed by its jump's number, so 601 is the 60 s freefall of jump
				// 1.
				String tip = frame.chartView.getChart().getXYPlot().getRenderer().getToolTipGenerator(0, 2)
						.generateToolTip(frame.track.getData(), 0, 2);
				assertEquals(NumberFormat.getIntegerInstance().format(4200) + "3", tip);
				assertEquals("601", frame.timeView.getChart().getXYPlot().getRenderer().getToolTipGenerator(0, 0)
						.generateToolTip(frame.timeView.getChart().getXYPlot().getDataset(), 0, 0));
				NumberFormat tenths = NumberFormat.getInstance();
				tenths.setMinimumFractionDigits(1);
				assertEquals(tenths.format(200) + "1", frame.speedView.getChart().getXYPlot().getRenderer()
						.getToolTipGenerator(0, 0).generateToolTip(frame.speedView.getChart().getXYPlot().getDataset(), 0, 0));
				// zoom one panel: the others follow
				frame.speedView.getChart().getXYPlot().zoomDomainAxes(0.5, frame.speedView.getChartRenderingInfo().getPlotInfo(), new java.awt.Point(), false);
				assertEquals(frame.speedView.getChart().getXYPlot().getDomainAxis().getRange(), frame.chartView.getChart().getXYPlot().getDomainAxis().getRange());
				// pan from the speed panel's popup point
				frame.speedView.panMarker.setLocation(2.5, 0);
				new PanActionListener(frame.speedView).actionPerformed(null);
				assertEquals(2.5, frame.timeView.getChart().getXYPlot().getDomainAxis().getRange().getCentralValue(), 1e-9);
				// one step of the glide to the popup point: 45 % of the way
				frame.chartView.panMarker.setLocation(4.5, 0);
				new PanAnimationListener(frame).actionPerformed(null);
				// 2.5 + 2.0 × 0.45 = 3.4, and the speed panel's centre moves there together with
				// the panel that glided.
				assertEquals(2.5 + (4.5 - 2.5) * 0.45, frame.speedView.getChart().getXYPlot().getDomainAxis().getRange().getCentralValue(), 1e-9);
				// a point calculated at the crosshair
				frame.marker.setLocation(1.5, 0);
				new CalculateActionListener(frame).actionPerformed(new ActionEvent(frame, 0, null));
				// 3500 lies halfway between the exits 4000 and 3000 of jumps 1 and 2, and it is
				// the value the new point at 1.5 is expected to take.
				assertEquals(3500.0, exits.getY(exits.indexOf(1.5)).doubleValue(), 1e-9);
				// the crosshair remembered, snapped to the grid, is where the next window starts
				frame.marker.setLocation(2.4, 3456);
				new PositionResetAction(frame).actionPerformed(null);
				CanvasFrame next = new CanvasFrame();
				// The new frame's marker starts at x 2.0 from the remembered 2.4 and at y 3456
				// snapped to the grid size; that frame is closed at once, so only the frame under
				// test stays open.
				assertEquals(2.0, next.marker.getX(), 0);
				assertEquals(MathUtil.snap(GridSettings.getGridSize(), 3456), next.marker.getY(), 0);
				next.close();
				return null;
			});
			// The image is written on the event thread, only its non-zero length is checked, and
			// the temporary file is deleted afterwards.
			File png = File.createTempFile("chart", ".png");
			onEdt(() -> {
				frame.saveImage(png.getPath(), 400, 300);
				return null;
			});
			assertTrue(png.length() > 0);
			png.delete();
		} finally {
			onEdt(() -> {
				frame.close();
				return null;
			});
		}
	}

	@Test
	public void xyChartOfAnEmptyLogbookAndNoFigureLeft() throws Exception {
		ServiceLocator.getModel().getRows().clear();
		// With an empty logbook the frame has no points, and calculating with a null event adds
		// none.
		CanvasFrame frame = onEdt(() -> new CanvasFrame());
		try {
			onEdt(() -> {
				new CalculateActionListener(frame).actionPerformed(null);
				assertEquals(0, frame.track.getSelection().getItemCount());
				for (String figure : frame.track.getEditor().getNames())
					frame.track.getEditor().addItem(figure);
				return null;
			});
			// The figures can appear after the event-thread step returns, so the test polls every
			// 50 ms, at most 100 times, for up to 5 s, until there is one series for each entry of
			// CanvasFrame.FIGURES.
			for (int i = 0; i < 100 && frame.track.getData().getSeriesCount() < CanvasFrame.FIGURES.length; i++)
				Thread.sleep(50);
			onEdt(() -> {
				// Once every figure is in use, the editor has no names left to offer and answers
				// null.
				assertNull(frame.track.getEditor().getNames());
				// nothing left to choose: the listener returns before its dialog
				new ChooseItemActionListener(frame).actionPerformed(null);
				return null;
			});
		} finally {
			onEdt(() -> {
				frame.close();
				return null;
			});
		}
	}
}
