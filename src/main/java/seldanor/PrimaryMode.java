package seldanor;

/** The device's primary mode: read with the same command set as StatusSyncTask. */
class PrimaryMode extends StatusSyncTask {
}
