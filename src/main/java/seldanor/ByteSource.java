package seldanor;

/** The owner of a device connection, asked between bytes whether to stop. */
interface ByteSource {
	boolean isStopped();
}
