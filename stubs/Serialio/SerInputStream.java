// Stand-in for Serialio's SerInputStream (commercial serial-port library, served by no
// registry): reads the bytes arriving at the port's path, waiting at most the receive
// time-out (the stream's, else the port's; 0 = no limit) for the first byte, then -1.
package Serialio;

import java.io.IOException;
import java.io.InputStream;

public class SerInputStream extends InputStream {
	private final SerialPortLocal port;
	private int rcvTimeout;

	public SerInputStream(SerialPortLocal port) throws IOException {
		this.port = port;
		port.input();
	}

	public void setRcvTimeout(int ms) {
		rcvTimeout = ms;
	}

	@Override
	public int available() throws IOException {
		return port.input().available();
	}

	private boolean waitForData() throws IOException {
		int timeout = rcvTimeout > 0 ? rcvTimeout : port.timeoutRx;
		long end = System.currentTimeMillis() + timeout;
		while (available() <= 0) {
			if (timeout > 0 && System.currentTimeMillis() >= end)
				return false;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		}
		return true;
	}

	@Override
	public int read() throws IOException {
		return waitForData() ? port.input().read() : -1;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0)
			return 0;
		if (!waitForData())
			return -1;
		return port.input().read(b, off, Math.min(len, available()));
	}

	/** The port owns the device: SerialPortLocal.close() releases it. */
	@Override
	public void close() throws IOException {
	}
}
