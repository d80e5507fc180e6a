// Stand-in for the instrument at the far end of the serial line (the device itself can't
// be had). It sits on one end of a pseudo-terminal pair and plays back a data file:
//   socat -d -d pty,raw,echo=0,link=/tmp/ttyA pty,raw,echo=0,link=/tmp/ttyB &
//   java -cp <classes> devicesim.DeviceStandIn /tmp/ttyB data.txt [push]
// (the program then opens /tmp/ttyA as its port). The data file is split into parts at
// each "\n--\n" (a line holding only "--"; the LF before it is not part of the text).
// Each command the program sends (bytes up to '>' or CR; an LF ends a command only when
// it is not empty, so CR LF is one) is answered with the next part, as it is in the file.
// With "push" the whole file is sent at once, as a device does when its own transfer is
// started, without waiting for a command. It ends when the pair is closed.
package devicesim;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DeviceStandIn {
	/** The next byte, or -1 once the pseudo-terminal pair is gone. */
	private static int read(FileInputStream in) {
		try {
			return in.read();
		} catch (IOException e) {
			return -1;
		}
	}

	public static void main(String[] args) throws IOException {
		String data = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.ISO_8859_1);
		try (FileInputStream in = new FileInputStream(args[0]);
				FileOutputStream out = new FileOutputStream(args[0], true)) {
			if (args.length > 2 && args[2].equals("push")) {
				out.write(data.getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			}
			String[] parts = data.split("\n--\n", -1);
			int next = 0;
			StringBuilder command = new StringBuilder();
			int b;
			while ((b = read(in)) != -1) {
				if (b != '>' && b != '\r' && b != '\n') {
					command.append((char) b);
					continue;
				}
				if (b == '\n' && command.length() == 0)
					continue;
				System.err.println("command: " + command + (char) b);
				command.setLength(0);
				if (next < parts.length) {
					out.write(parts[next++].getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
				}
			}
		}
	}
}
