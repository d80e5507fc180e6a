/*
 * Checks the geometry and wind arithmetic through worked values. Distances use 60 nautical miles
 * per degree of arc and 1852 metres per mile, and bearings are in degrees clockwise from north.
 * Wind samples are interpolated by altitude and take the short way around north. The shared static
 * ControlFlags.inverted switches interpolation to samples listed from high to low altitude, and
 * the last test resets it in a finally block so later tests see the default.
 */
package seldanor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class GeoTest {

	@Test
	public void distancesAndBearingsOnTheGrid() {
		GeoPoint2 origin = new GeoPoint2(0, 0);
		// one degree of arc is sixty nautical miles
		assertEquals(60.0, origin.distanceNm(new GeoPoint2(1, 0)), 1e-9);
		// One degree of longitude on the equator is 60 nm, and 60 × 1852 = 111120 metres.
		assertEquals(111120.0, origin.distanceMeters(new GeoPoint2(0, 1)), 1e-6);
		// Bearings are measured clockwise from north: north 0, east 90, south 180, west 270.
		assertEquals(0.0, origin.bearingTo(new GeoPoint2(1, 0)), 1e-9);
		assertEquals(90.0, origin.bearingTo(new GeoPoint2(0, 1)), 1e-9);
		assertEquals(180.0, origin.bearingTo(new GeoPoint2(-1, 0)), 1e-9);
		assertEquals(270.0, origin.bearingTo(new GeoPoint2(0, -1)), 1e-9);
		// 60 nm at 60 degrees north is one degree of latitude away
		assertEquals(61.0, new GeoPoint2(60, 5).addPolar(new BearingDistance(0, 60)).la, 1e-9);
	}

	@Test
	public void polarSums() {
		// Sixty miles north plus sixty miles east is a leg at 45 degrees of length √(60² + 60²) =
		// 60√2.
		BearingDistance sum = new BearingDistance(0, 60).add(new BearingDistance(90, 60));
		assertEquals(45.0, sum.bearing, 1e-9);
		assertEquals(60 * Math.sqrt(2), sum.distance, 1e-9);
		// The point 1 north, 1 west lies to the northwest, 315 degrees.
		assertEquals(315.0, new BearingDistance(new GeoPoint2(1, -1)).bearing, 1e-9);
	}

	@Test
	public void trackPointsMeasureToEachOther() {
		ElementData a = ElementData.createWithTimestamp("", 47.0, 8.0, 1200, 0);
		// Both points share a longitude and differ by 1/60 degree of latitude, one nautical mile,
		// so they are 1852 metres apart on bearing 0.
		ElementData b = ElementData.createWithTimestamp("", 47.0 + 1 / 60.0, 8.0, 1100, 10);
		assertEquals(1852.0, a.distanceTo(b), 1e-6);
		assertEquals(0.0, a.bearingTo(b), 1e-9);
	}

	@Test
	public void smoothingAveragesThreePointsAndSkipsNaN() {
		// The end values stay as they are and inner values take the mean of three: (0+3+9)/3 = 4
		// and (3+9+3)/3 = 5.
		assertArrayEquals(new double[] { 0, 4, 5, 3 }, ArraySmoother.smooth(new double[] { 0, 3, 9, 3 }), 1e-12);
		// The expected middle value 5 equals (6+6+3)/3, and the leading NaN comes out as 6.
		assertArrayEquals(new double[] { 6, 5, 3 }, ArraySmoother.smooth(new double[] { Double.NaN, 6, 3 }), 1e-12);
		// twice: [0,4,5,3] -> [0,3,4,3]
		assertArrayEquals(new double[] { 0, 3, 4, 3 }, ArraySmoother.smoothRepeated(new double[] { 0, 3, 9, 3 }, 2), 1e-12);
	}

	@Test
	public void windIsInterpolatedByAltitudeAcrossNorth() {
		SortContext track = new SortContext();
		// Samples are added out of altitude order, so sortWindSamples must put 1000 first and 3000
		// last before interpolation.
		track.addWindSample(2000, 10, 20.0);
		track.addWindSample(1000, 350, 10.0);
		track.addWindSample(3000, 90, 8.0);
		track.sortWindSamples();
		List<ElevationSample> winds = track.getWindSamples();
		assertEquals(1000, winds.get(0).altitude.intValue());
		assertEquals(3000, winds.get(2).altitude.intValue());

		// a quarter of the way from 350 to 10 degrees, through north
		ElevationSample at = ElevationSample.interpolateAt(winds, 1250);
		// From 350 to 10 across north is +20 degrees; a quarter of that is 5, giving 355. Speed
		// goes from 10 to 20, a quarter of the way being 12.5.
		assertEquals(355, at.direction);
		assertEquals(12.5, at.speed, 1e-9);
		// Three quarters of +20 is 15, and 350 + 15 = 365, which wraps to 5.
		assertEquals(5, ElevationSample.interpolateAt(winds, 1750.0).direction);
		// Halfway from 10 to 90 degrees is 50.
		assertEquals(50, ElevationSample.interpolateAt(winds, 2500).direction);
		// outside the samples the nearest one is taken
		assertEquals(350, ElevationSample.interpolateAt(winds, 500).direction);
		assertEquals(8.0, ElevationSample.interpolateAt(winds, 9000).speed, 1e-9);
	}

	@Test
	public void windInDescendingOrderIsTakenFromTheNearestSamples() {
		List<ElevationSample> winds = List.of(new ElevationSample(3000, 90, 8.0),
				new ElevationSample(2000, 10, 20.0), new ElevationSample(1000, 350, 10.0));
		// The flag is static and shared, hence the finally block that resets it.
		ControlFlags.inverted = true;
		try {
			// At 4000 m, above the top sample, the 3000 m sample is used; at 500 m the 1000 m one
			// is used; at exactly 2000 m that sample's own speed is returned.
			assertEquals(8.0, ElevationSample.interpolateAt(winds, 4000).speed, 1e-9);
			assertEquals(10.0, ElevationSample.interpolateAt(winds, 500).speed, 1e-9);
			assertEquals(20.0, ElevationSample.interpolateAt(winds, 2000).speed, 1e-9);
			// halfway from 90 down to 10 degrees
			ElevationSample at = ElevationSample.interpolateAt(winds, 2500);
			assertEquals(50, at.direction);
			// Halfway from 8 at 3000 m to 20 at 2000 m gives 14.
			assertEquals(14.0, at.speed, 1e-9);
		} finally {
			ControlFlags.inverted = false;
		}
	}
}
