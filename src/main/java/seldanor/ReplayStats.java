package seldanor;

/** Counts of a device read. */
class ReplayStats {
	/** Records the device holds that the logbook already has. */
	static int skippedRecords;
}
