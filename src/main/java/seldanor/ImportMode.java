package seldanor;

/**
 * How a logbook entry's freefall time and speeds are obtained: taken from a
 * device import, typed in by hand, or derived from the altitudes at a standard
 * fall rate.
 */
public enum ImportMode {
	Import(0), Manual(0), Standard(55);

	/** fall rate in metres per second, zero when the values are not derived */
	private final int speed;

	ImportMode(int speed) {
		this.speed = speed;
	}

	Integer getSpeed() {
		return speed;
	}

	/** Seconds needed to fall the given height at this mode's fall rate. */
	double compute(int height) {
		return speed != 0 ? (double) height / speed : 0;
	}
}
