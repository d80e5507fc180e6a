/*
 * Holds three fixed device records, for serial, USB and built-in connections, in one static array.
 * listDevices returns that same array instance on every call, not a copy.
 */
package seldanor;

/** The device types ConnectionDialog offers. */
class DeviceRegistry {
	static final SettingsRecord fallbackDevice = new SettingsRecord(ConnectionType.serial,
			true, false, false, false, false, false, "serial", "", new String[0], "Serial device");
	static final SettingsRecord defaultDevice = new SettingsRecord(ConnectionType.internal,
			false, false, false, false, false, false, "internal", "", new String[0], "Built-in");
	/**
	 * fallbackDevice comes first and defaultDevice last, so both named records are also entries of
	 * the list.
	 */
	static final SettingsRecord[] devices = { fallbackDevice,
			new SettingsRecord(ConnectionType.usb, false, false, false, false, false, false, "usb", "", new String[0], "USB device"),
			defaultDevice };

	static SettingsRecord[] listDevices() {
		return devices;
	}
}
