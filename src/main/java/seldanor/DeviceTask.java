package seldanor;

import java.util.Arrays;
import java.util.List;

/**
 * A step that reads a device over its serial line (SerialDevice): asks for
 * the port (SettingsDialog2), opens it and hands over to syncDevice().
 */
abstract class DeviceTask extends BuildFlags implements ByteSource {
	final SerialDevice device = new SerialDevice(this);
	int entryCount;
	int deviceKind;
	int headerValue;
	int totalSeconds;
	int recordCount;
	int maxId;
	boolean onlyNewRecords;

	protected abstract void syncDevice(boolean replay) throws Exception;

	@Override
	public boolean isStopped() {
		return console.isStopped();
	}

	/** The serial ports the device may be on. */
	@Override
	List<String> listEntries(AppLog log) {
		return Arrays.asList(MenuSupport.getItems());
	}

	@Override
	protected void prepare() {
		new SettingsDialog2(parentFrame, console, this).setVisible(true);
	}

	@Override
	DeviceTask nextStep() throws Exception {
		device.open(currentPath, console);
		syncDevice(Settings.readFlag(key));
		return this;
	}
}
