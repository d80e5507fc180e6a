package seldanor;

/** Flags read by the widgets; the normal path runs with them unset. */
class RuntimeFlags {
	static boolean locked = false;
	static int nestingCount = 0;
}
