package seldanor;

/** How a device is attached. */
enum ConnectionType {
	serial, usb, internal
}
