package seldanor;

import Serialio.SerialPortLocal;

/** Makes the serial port objects the device code opens. */
class PortFactory {
	static SerialPortLocal createPort() {
		return new SerialPortLocal();
	}
}
