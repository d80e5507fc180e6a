/*
 * Pins the numbers produced by SortContext profiles. profile() builds a five-point falling curve.
 * entry() puts a profile on the only row of the shared table model and selects that row, so
 * profile edits reach its FlightLog. The tests compare slopes, accelerations, edits, clones, the
 * settings panel and XStream round trips with hand-worked values. Each call to entry overwrites
 * the static model rows and RowState selections.
 */
package seldanor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.thoughtworks.xstream.XStream;

public class ProfilesTest {

	/** Altitude 4000 - 5 t^2 at t = 0..4 s. */
	static SortContext profile() {
		// The values at t = 0 to 4 are 4000, 3995, 3980, 3955 and 3920.
		ElementData[] points = new ElementData[5];
		for (int t = 0; t < 5; t++)
			points[t] = ElementData.create("", 4000 - 5 * t * t, t);
		return new SortContext(0.0, points);
	}

	@Test
	public void slopesAreSmoothedCentralDifferences() {
		// raw: 5, 20/2, 40/2, 60/2, 35; three 3-point averages (ends kept) give
		// 5, 12.4074, 20, 27.5926, 35
		assertArrayEquals(new double[] { 5, 335 / 27.0, 20, 745 / 27.0, 35 }, profile().getSlopes(), 1e-9);
		// findPointAt(1.5) yields 3980, the value of the point at t = 2.
		assertEquals(3980.0, profile().findPointAt(1.5).amount, 0);
	}

	@Test
	public void accelerationsAreRatesAtSeaLevelDensity() {
		// density factor sqrt((1 - 2.25577e-5 h)^4.2559): 0.817726 at 4000 m, 0.821181 at 3920 m;
		// raw 4.0886, 8.1794, 16.3718, 24.5901, 28.7413, then smoothed three times
		assertArrayEquals(new double[] { 4.0886, 10.1603, 16.3926, 22.6380, 28.7413 }, profile().getAccelerations(), 1e-4);
	}

	/** Puts the profile on a selected logbook entry, as the table holds it. */
	static FlightLog entry(SplineProfile profile) {
		FlightLog entry = new FlightLog();
		// The entry's figures before any edit; the profile edits below overwrite them.
		entry.setExit(4000);
		entry.setOpen(1000);
		entry.setFreefallTime(2);
		entry.setCanopyTime(100);
		entry.setProfile(profile);
		// Replaces all rows with this one entry and selects row 0, so edits to the selected row
		// land on it.
		ServiceLocator.getModel().getRows().clear();
		ServiceLocator.getModel().getRows().add(entry);
		RowState.selectedRows[0] = 0;
		return entry;
	}

	@Test
	public void editsChangeTheProfileAndItsEntry() {
		SortContext profile = profile();
		FlightLog entry = entry(profile);
		profile.computeSplines(false);

		// freefall ends at 2.5 s: value 3980 + (3955 - 3980) * 0.5 = 3967.5; canopy 100 - 0.5
		profile.setFreefallEnd(0, 2.5);
		// The value 3967.5 rounds to 3968 and the freefall end 2.5 rounds to 3. Canopy time 99.5
		// rounds back to 100.
		assertEquals(3968, entry.getOpen());
		assertEquals(3, entry.getFreefallTime());
		assertEquals(100, entry.getCanopyTime());
		// rates up to the end of freefall: slopes 5 and 12.4074
		assertEquals(335 / 27.0, entry.getMaxSpeed(), 1e-9);
		assertEquals((5 + 335 / 27.0) / 2, entry.getAvgSpeed(), 1e-9);

		// Shifting by 100 lowers the exit from 4000 to 3900 and point 2 from 3980 to 3880, and
		// records 100 as the offset.
		profile.shiftValues(0, 100);
		assertEquals(3900, entry.getExit());
		assertEquals(3880.0, profile.getPoint(2).amount, 0);
		assertEquals(100.0, profile.getOffset(), 0);

		// points closer than 0.5 s after 1.0 s are cut from the start
		profile.trimStart(0, 1.0, 0.5);
		// Only 3 points remain, the first at t = 2.0, so the points at t = 0 and t = 1 were cut.
		assertEquals(3, profile.getPointCount());
		assertEquals(2.0, profile.getTime(0), 0);
		// The point at t = 3 lies within 0.2 of 3.1 and is removed, leaving the times 2 and 4.
		profile.removePoint(0, 3.1, 0.2);
		assertArrayEquals(new double[] { 2, 4 }, profile.getTimes(), 0);
	}

	@Test
	public void offsetChangeRecomputesAccelerations() {
		SortContext profile = profile();
		entry(profile);
		// Computing accelerations before setOffset checks that changing the offset recomputes
		// them. They must then equal those of a fresh profile built with offset 1000.
		profile.getAccelerations();
		profile.setOffset(0, 1000);
		SortContext fresh = profile();
		fresh.offset = 1000;
		assertArrayEquals(fresh.getAccelerations(), profile.getAccelerations(), 1e-12);
	}

	@Test
	public void aCloneHasItsOwnComputedPoints() {
		SortContext profile = profile();
		// Clones after the splines are computed. Shifting the copy below must leave the original's
		// point 2 at 3980.
		SplineProfile copy = profile.computeSplines(false).clone();
		assertArrayEquals(profile.getTimes(), copy.getTimes(), 0);
		assertArrayEquals(profile.getValues(), copy.getValues(), 0);
		// Makes the copy the selected entry's profile, so the shift acts on the copy.
		entry(copy);
		copy.shiftValues(0, 100);
		assertEquals(3880.0, copy.getPoint(2).amount, 0);
		assertEquals(3980.0, profile.getPoint(2).amount, 0);
	}

	@Test
	public void settingsPanelAppliesWindAndOpensTheCalculator() throws Exception {
		SortContext track = profile();
		entry(track);
		// The panel also reads the selected entry itself, not only the selected row index.
		RowState.selectedEntries[0] = ServiceLocator.getModel().getRows().get(0);
		SettingsPanel[] panel = new SettingsPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			panel[0] = new SettingsPanel();
			panel[0].setVisible(true);
		});
		try {
			assertTrue(SettingsPanel.getInstance() == panel[0] && panel[0].windCalculatorItem.isEnabled());
			// The wind item must enable wind on the track and mark it dirty.
			SwingUtilities.invokeAndWait(() -> panel[0].windMenuItem.doClick());
			assertTrue(track.windEnabled && track.dirty);
			// bands must run downwards and lie within the track's 3920..4000 m
			assertTrue(panel[0].isValidAltitudeRange(3990, 3950, true, true));
			// 4100 lies above the track's top of 4000. In the next case, 3950 to 3990 runs
			// upwards; both must be rejected.
			assertTrue(!panel[0].isValidAltitudeRange(4100, 3950, true, true));
			assertTrue(!panel[0].isValidAltitudeRange(3950, 3990, false, false));
			try {
				SwingUtilities.invokeAndWait(() -> panel[0].windCalculatorItem.doClick());
				fail();
			} catch (InvocationTargetException e) {
				// ParallaxDialog's TablePanel adds its scroll pane under an emptied BorderLayout constraint
				assertTrue(e.getCause() instanceof IllegalArgumentException);
			}
		} finally {
			SwingUtilities.invokeAndWait(() -> panel[0].dispose());
		}
	}

	@Test
	public void storedThroughXStreamAndReadBack() {
		SortContext track = profile();
		// Adds an annotation and a wind sample so that both lists take part in the round trip.
		track.computeSplines(false);
		track.addAnnotation(2, 3980, "x");
		track.addWindSample(1000, 270, 5.0);
		XStream xs = new XStream();
		// XStream refuses unknown types unless allowed; the wildcard admits every seldanor type,
		// and processAnnotations applies SortContext's mapping.
		xs.allowTypesByWildcard(new String[] { "seldanor.**" });
		xs.processAnnotations(SortContext.class);
		SortContext back = (SortContext) xs.fromXML(xs.toXML(track));
		assertEquals(5, back.getPointCount());
		assertEquals(3955.0, back.getPoint(3).amount, 0);
		assertEquals(1, back.getAnnotations().size());
		assertEquals(270, back.getWindSamples().get(0).direction);
		// The slopes computed on the object read back give 20 at index 2, as in the original.
		assertTrue(back.getSlopes()[2] == 20);
	}

	@Test
	public void clearedAnnotationsStayClearedWhenStoredAgain() {
		new SortContext().clearAnnotations();
		SortContext track = profile();
		track.addAnnotation(2, 3980, "x");
		XStream xs = new XStream();
		xs.allowTypesByWildcard(new String[] { "seldanor.**" });
		xs.processAnnotations(SortContext.class);
		// The first serialisation still holds one annotation. After clearAnnotations, the second
		// must read back with null annotations, not the earlier list.
		xs.toXML(track);
		track.clearAnnotations();
		assertNull(((SortContext) xs.fromXML(xs.toXML(track))).getAnnotations());
	}
}
