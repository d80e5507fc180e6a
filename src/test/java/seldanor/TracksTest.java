/*
 * Feeds TrackFileReader small temporary files and checks what it builds or how it fails. A binary
 * file with one day and one point must give one section with that point; missing files, or a point
 * before any day, must end in an IOException rather than a normal return.
 */
package seldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;

public class TracksTest {

	/**
	 * Each file is removed when the JVM exits.
	 */
	private static File write(String suffix, byte[] data) throws IOException {
		File file = File.createTempFile("track", suffix);
		file.deleteOnExit();
		Files.write(file.toPath(), data);
		return file;
	}

	@Test
	public void binaryTrackGivesOneDayWithItsPoint() throws IOException {
		byte[] data = new byte[9 + 20 + 20];
		// day header: 2024-05-17
		data[9] = (byte) (0x80 | 24);
		data[10] = 5;
		data[11] = 17;
		// 12:30:15, 47 deg 30.50 min N, 8 deg 15.00 min W (sign bit), heading 270
		byte[] point = { 12, 30, 15, 47, 30, 50, 0, 8, (byte) (0x80 | 15), 0, 0, 0, 0, 1, 14 };
		System.arraycopy(point, 0, data, 29, point.length);

		Tracks tracks = new TrackFileReader().readBinary(write(".bin", data).getPath());
		assertEquals(MainFrame2.version, tracks.version);
		assertEquals(1, tracks.sections.size());
		ElementData p = tracks.sections.get(0).rows.get(0).get(0);
		// 30.50 minutes are 30.5/60 of a degree, so 47.508333; 15 minutes West give -(8 + 0.25) =
		// -8.25.
		assertEquals(47 + 30.5 / 60, p.la, 1e-6);
		assertEquals(-8.25, p.lo, 1e-9);
		assertEquals(270.0, p.amount, 0);
		// The deprecated Date constructor counts years from 1900 and months from 0, so 124, 4 is
		// May 2024 in local time.
		assertEquals(new Date(124, 4, 17, 12, 30, 15), p.date);
		assertEquals(p.date.getTime() / 1000, p.time, 0);
	}

	@Test
	public void unreadableTrackFilesReportTheirError() throws IOException {
		TrackFileReader reader = new TrackFileReader();
		// a point record (high bit clear) before any day header
		File pointFirst = write(".bin", new byte[9 + 20]);
		File missing = new File(System.getProperty("java.io.tmpdir"), "no-such-track.txt");
		for (int i = 0; i < 3; i++) {
			try {
				if (i == 0) reader.readBinary(pointFirst.getPath());
				if (i == 1) reader.readText(missing.getPath());
				if (i == 2) reader.readFloatLines(missing.getPath());
				// fail throws an AssertionError, which is not an Exception, so it escapes the
				// catch below and fails the test.
				fail("read " + i + " returned as if complete");
			} catch (Exception e) {
				assertTrue(e instanceof IOException);
			}
		}
	}

	@Test
	public void missingXmlFileTakesTheErrorPath() {
		try {
			new TrackFileReader().readXml(new File(System.getProperty("java.io.tmpdir"), "no-such-track.gpx").getPath());
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("no-such-track.gpx"));
		}
	}
}
