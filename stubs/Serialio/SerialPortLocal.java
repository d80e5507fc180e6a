// Stand-in for Serialio's SerialPortLocal (the commercial Serialio serial-port library,
// served by no registry). The port name is a path on this machine: a pseudo-terminal
// (e.g. one end of `socat -d -d pty,raw,echo=0,link=/tmp/ttyA pty,raw,echo=0,link=/tmp/ttyB`)
// or a plain file. Bytes are really read from and written to that path. Line settings are
// kept only; a pseudo-terminal has no modem lines, so DSR counts as raised while open.
package Serialio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SerialPortLocal {
	private String portName;
	private int bitRate, dataBits, parity, stopBits, handshake;
	private boolean dtr, rts;
	int timeoutRx, timeoutTx;
	FileInputStream in;
	FileOutputStream out;

	public void setPortName(String name) {
		portName = name;
	}

	public String getDevName() {
		return portName;
	}

	public void setBitRate(int index) {
		bitRate = index;
	}

	public void setDataBits(int index) {
		dataBits = index;
	}

	public void setParity(int index) {
		parity = index;
	}

	public void setStopBits(int index) {
		stopBits = index;
	}

	public void setHandshake(int index) {
		handshake = index;
	}

	public void open() throws IOException {
		if (in != null)
			throw new IOException("Port already open: " + portName);
		File file = new File(portName);
		if (!file.exists())
			throw new IOException("No such port: " + portName);
		in = new FileInputStream(file);
		out = new FileOutputStream(file, true);
	}

	public void close() throws IOException {
		try {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		} finally {
			in = null;
			out = null;
		}
	}

	public void setDTR(boolean on) throws IOException {
		dtr = on;
	}

	public void setRTS(boolean on) throws IOException {
		rts = on;
	}

	public boolean sigDSR() throws IOException {
		return in != null;
	}

	/** Receive time-out in ms; 0 waits without limit. */
	public void setTimeoutRx(int ms) throws IOException {
		timeoutRx = ms;
	}

	public void setTimeoutTx(int ms) throws IOException {
		timeoutTx = ms;
	}

	FileInputStream input() throws IOException {
		if (in == null)
			throw new IOException("Port not open: " + portName);
		return in;
	}

	FileOutputStream output() throws IOException {
		if (out == null)
			throw new IOException("Port not open: " + portName);
		return out;
	}
}
