package seldanor;

/** A record as StatusSyncTask reads it from the device's record list. */
class IncomingRecord extends StatusRecord {
	/** Index of the record's type name among those seen. */
	int typeIndex;
}
