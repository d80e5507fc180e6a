package seldanor;

// Turns values shown in the user's units back into stored units (metres, metres per second).
public class UnitConverter {

	static double convert(boolean metric, double value) {
		return metric ? value : value * MathUtil.METRES_PER_FOOT;
	}

	// a speed shown in the given unit (see MathUtil.convertScaled) back to metres per second
	static double convertDecimal(int unit, boolean metric, double value) {
		return value / MathUtil.convertScaled(unit, metric, 1.0);
	}

	static long convertWhole(int unit, boolean metric, double value) {
		return Math.round(convertDecimal(unit, metric, value));
	}
}
