package seldanor;

// Unit and number conversions. Stored values are in metres and metres per second;
// the device speaks two hex digits per byte, high byte first.
public class MathUtil {

	static final double METRES_PER_FOOT = 0.3048;
	static final double METRES_PER_MILE = 1609.344;
	static final double METRES_PER_NAUTICAL_MILE = 1852.0;

	// ---- altitudes and amounts (metres -> feet when not metric)

	static int convertAltitude(boolean metric, int metres) {
		return metric ? metres : (int) Math.round(metres / METRES_PER_FOOT);
	}

	static double convertAltitude(boolean metric, double metres) {
		return metric ? metres : metres / METRES_PER_FOOT;
	}

	static double convertAmount(boolean metric, double metres) {
		return metric ? metres : metres / METRES_PER_FOOT;
	}

	static double toPrimary(double metres) {
		return metres;
	}

	static double toSecondary(double metres) {
		return metres / METRES_PER_FOOT;
	}

	static double toMeters(double feet) {
		return feet * METRES_PER_FOOT;
	}

	// feet per second -> miles per hour
	static double toSpeed(double feetPerSecond) {
		return feetPerSecond * METRES_PER_FOOT * 3600.0 / METRES_PER_MILE;
	}

	static double cutoffToDisplay(boolean metric, double metres) {
		return convertAmount(metric, metres);
	}

	static double cutoffFromDisplay(boolean metric, int value) {
		return metric ? value : value * METRES_PER_FOOT;
	}

	// ---- speeds (metres per second -> km/h or mph)

	static double convertSpeed(boolean metric, double mps) {
		return metric ? mps * 3.6 : mps * 3600.0 / METRES_PER_MILE;
	}

	static double convertRate(boolean metric, double mps) {
		return convertSpeed(metric, mps);
	}

	// the alternate rate is per second: m/s or ft/s
	static double convertRate(boolean alternate, boolean metric, double mps) {
		if (alternate)
			return metric ? mps : mps / METRES_PER_FOOT;
		return convertSpeed(metric, mps);
	}

	// unit 0: km/h or mph, 1: m/s or ft/s, 2: knots
	static double convertScaled(int unit, boolean metric, double mps) {
		switch (unit) {
		case 1:
			return convertRate(true, metric, mps);
		case 2:
			return mps * 3600.0 / METRES_PER_NAUTICAL_MILE;
		default:
			return convertSpeed(metric, mps);
		}
	}

	static double toDisplaySpeed(double mps) {
		return convertSpeed(Settings.isMetric(), mps);
	}

	static double fromDisplaySpeed(double value) {
		return Settings.isMetric() ? value / 3.6 : value * METRES_PER_MILE / 3600.0;
	}

	// a fall rate referred to sea-level air density (standard atmosphere)
	static double acceleration(double mps, double altitude) {
		double ratio = Math.pow(1.0 - 2.25577e-5 * altitude, 4.2559);
		return mps * Math.sqrt(ratio);
	}

	// ---- chart values

	static double convert(double scale, double value) {
		return value / scale;
	}

	static double scale(double lower, double upper, double fraction) {
		return lower + (upper - lower) * fraction;
	}

	static int snap(int grid, double value) {
		if (grid <= 0)
			return (int) Math.round(value);
		return (int) Math.round(value / grid) * grid;
	}

	// ---- device values

	// raw altitude in feet
	static double convertSize(int feet) {
		return feet * METRES_PER_FOOT;
	}

	// raw speed in tenths of km/h
	static double convertValue(int tenthsKmh) {
		return tenthsKmh / 36.0;
	}

	static char toHexDigit(int nibble) {
		return Character.toUpperCase(Character.forDigit(nibble & 0xf, 16));
	}

	static String twoDigits(int value) {
		return "" + toHexDigit(value >> 4) + toHexDigit(value);
	}

	static String fourDigits(int value) {
		return twoDigits(value >> 8) + twoDigits(value);
	}

	private static int hexValue(char c) {
		int v = Character.digit(c, 16);
		if (v < 0)
			throw new NumberFormatException("" + c);
		return v;
	}

	static char decodeByte(char high, char low) {
		return (char) (hexValue(high) * 16 + hexValue(low));
	}

	static int decodeWord(char c0, char c1, char c2, char c3) {
		return decodeByte(c0, c1) * 256 + decodeByte(c2, c3);
	}

	// hex text -> bytes
	static byte[] decode(String hex) {
		if (hex.length() % 2 != 0)
			throw new IllegalArgumentException(hex);
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				throw new IllegalArgumentException(hex);
			out[i] = (byte) (hi * 16 + lo);
		}
		return out;
	}
}
