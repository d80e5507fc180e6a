package seldanor;

/** Global switches read by the chart plots. */
class Flags {
	/** When set, every zoom is reported to the owning panel. */
	static boolean locked = false;
}
