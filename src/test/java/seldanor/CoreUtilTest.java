/*
 * Hand-computed checks of MathUtil's and UnitConverter's unit conversions, grid snapping and
 * hexadecimal helpers, with the arithmetic written beside the assertions.
 */
package seldanor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoreUtilTest {

	@Test
	public void unitConversionsByHand() {
		// 1000 m = 1000 / 0.3048 ft = 3280.84 ft
		assertEquals(3281, MathUtil.convertAltitude(false, 1000));
		assertEquals(1000, MathUtil.convertAltitude(true, 1000));
		// 50 m/s = 180 km/h = 111.85 mph
		assertEquals(180.0, MathUtil.convertSpeed(true, 50), 1e-9);
		assertEquals(111.847, MathUtil.convertSpeed(false, 50), 1e-3);
		// 10 m/s = 32.81 ft/s; 19.44 kn
		assertEquals(32.808, MathUtil.convertScaled(1, false, 10), 1e-3);
		assertEquals(19.438, MathUtil.convertScaled(2, true, 10), 1e-3);
		// shown 180 km/h is stored as 50 m/s; shown 3281 ft is stored as 1000 m
		assertEquals(50.0, UnitConverter.convertDecimal(0, true, 180), 1e-9);
		// 3281 × 0.3048 = 1000.05, so rounding 3280.84 up to 3281 shows up as 0.05 m on the way
		// back.
		assertEquals(1000.05, UnitConverter.convert(false, 3281), 1e-2);
		assertEquals(1250, MathUtil.snap(50, 1234.0));
	}

	@Test
	public void deviceHexFields() {
		// 2026 = 0x07EA; 171 = 0xAB
		assertEquals("07EA", MathUtil.fourDigits(2026));
		assertEquals("AB", MathUtil.twoDigits(171));
		// Hex digits are read in either case, as the lower-case e here shows.
		assertEquals(2026, MathUtil.decodeWord('0', '7', 'e', 'A'));
		assertEquals('A', MathUtil.decodeByte('4', '1'));
		assertEquals('F', MathUtil.toHexDigit(15));
		// 0xff comes back as -1, because Java bytes are signed.
		assertArrayEquals(new byte[] { 0, -1, 0x10 }, MathUtil.decode("00ff10"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void oddHexTextIsRefused() {
		MathUtil.decode("abc");
	}
}
