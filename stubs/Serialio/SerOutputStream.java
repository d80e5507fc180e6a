// Stand-in for Serialio's SerOutputStream (commercial serial-port library, served by no
// registry): writes bytes to the port's path.
package Serialio;

import java.io.IOException;
import java.io.OutputStream;

public class SerOutputStream extends OutputStream {
	private final SerialPortLocal port;
	private int writeTimeout;

	public SerOutputStream(SerialPortLocal port) throws IOException {
		this.port = port;
		port.output();
	}

	public void setWriteTimeout(int ms) {
		writeTimeout = ms;
	}

	@Override
	public void write(int b) throws IOException {
		port.output().write(b);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		port.output().write(b, off, len);
	}

	@Override
	public void flush() throws IOException {
		port.output().flush();
	}

	/** The port owns the device: SerialPortLocal.close() releases it. */
	@Override
	public void close() throws IOException {
	}
}
