/*
 * Tests of the device jobs, the serial device, the channel decoder and the connection dialog
 * against a program that plays given answers on the far end of a socat pseudo-terminal pair. Each
 * test gets a fresh pair linked at two unique /tmp paths. The jobs find the near end, the console
 * and the source mode through static BuildFlags fields set in pair, while device starts the player
 * on the far end. Tests are skipped where /usr/bin/socat cannot run, and close ends socat and the
 * console after each test.
 */
package seldanor;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import devicesim.DeviceStandIn;

/** The device jobs against the device stand-in on a socat pseudo-terminal pair. */
public class DeviceTest {
	private Process socat;
	private String portA, portB;
	private AppLogger2 console;

	@Before
	public void pair() throws Exception {
		// Assume rather than assert, so that without socat the tests are skipped, not failed.
		Assume.assumeTrue(new File("/usr/bin/socat").canExecute());
		try {
			AppLogger.initialize();
		} catch (IllegalArgumentException e) {
			// AppLogger's emptied property name throws once, after its logger is set
		}
		Preferences.userRoot().node("seldanor-devicetest").removeNode();
		Settings.load(Preferences.userRoot(), "seldanor-devicetest");
		Settings.setTipIndex(1); // no tip of the day after a read
		// System.nanoTime makes the link names unique to this test.
		String base = "/tmp/devtest" + System.nanoTime();
		portA = base + "A";
		portB = base + "B";
		// The raw and echo=0 options give both ends a raw pseudo-terminal without echo, so bytes
		// written on one side arrive unchanged on the other.
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + portA, "pty,raw,echo=0,link=" + portB)
				.redirectErrorStream(true).start();
		// socat creates the links in its own time, so the loop waits up to 100 × 50 ms = 5 s for
		// both to appear.
		for (int i = 0; i < 100 && !(new File(portA).exists() && new File(portB).exists()); i++)
			Thread.sleep(50);
		console = new AppLogger2("test");
		BuildFlags.console = console;
		// The jobs read the port, the console and fromFile from these static fields, so they must
		// be set before any job is built.
		BuildFlags.currentPath = portA;
		BuildFlags.fromFile = false;
	}

	@After
	public void close() {
		if (socat != null)
			socat.destroy();
		if (console != null)
			console.dispose();
	}

	/** Starts the device stand-in on the far end, playing back the given data. */
	private void device(String data, boolean push) throws IOException {
		File file = File.createTempFile("device", ".txt");
		file.deleteOnExit();
		// ISO-8859-1 turns each char from 0 to 255 into one byte of the same value, so the dumps
		// and answers reach the port exactly as written.
		Files.write(file.toPath(), data.getBytes(StandardCharsets.ISO_8859_1));
		Thread t = new Thread(() -> {
			try {
				DeviceStandIn.main(push ? new String[] { portB, file.getPath(), "push" } : new String[] { portB, file.getPath() });
			} catch (IOException e) {
				// the pair was closed
			}
		});
		// A daemon thread cannot keep the JVM alive while the player still waits on the port; its
		// IOException from the closed pair is ignored.
		t.setDaemon(true);
		t.start();
	}

	private static String hex(int... bytes) {
		// Writes two upper-case hex digits for each value; a value above 255 would give more
		// digits.
		StringBuilder sb = new StringBuilder();
		for (int b : bytes)
			sb.append(String.format("%02X", b));
		return sb.toString();
	}

	@Test
	public void readTaskReadsTheDumpTheDevicePushes() throws Exception {
		// 16300 bytes, all 255 except those set below, make up the dump's content.
		char[] r = new char[16300];
		Arrays.fill(r, (char) 255);
		r[165] = 123;
		int[][] recs = { { 7, 1200, 15, 3, 2025 }, { 8, 900, 16, 3, 2025 }, { 9, 1500, 2, 4, 2026 } };
		for (int i = 0; i < recs.length; i++) {
			// Each of the three records takes 30 bytes from offset 300. Numbers larger than a byte
			// are split into n / 255 and n % 255, so 900 is written as 3 and 135 and 2025 as 7 and
			// 240, because 3 × 255 + 135 = 900.
			int p = 300 + 30 * i;
			r[p] = 0;
			r[p + 1] = (char) recs[i][0];
			r[p + 2] = (char) (recs[i][1] / 255);
			r[p + 3] = (char) (recs[i][1] % 255);
			r[p + 8] = 0;
			r[p + 9] = (char) recs[i][2];
			r[p + 10] = (char) recs[i][3];
			r[p + 11] = (char) (recs[i][4] / 255);
			r[p + 12] = (char) (recs[i][4] % 255);
		}
		r[6300] = 0;
		r[6301] = 8;
		r[6302] = 0;
		r[6303] = 25;
		r[7298] = 0;
		r[7299] = 2 * (3 + 5);
		for (int k = 0; k < 3; k++) {
			// The three samples written as 1 and 10k come back as 1 × 255 + 10k, that is 255, 265
			// and 275.
			r[6310 + 2 * k] = 1;
			r[6311 + 2 * k] = (char) (10 * k);
		}
		// 3FAC is 16300 in hex, the number of bytes in the 163 lines of 100 that follow, each line
		// ending in CR LF.
		StringBuilder dump = new StringBuilder("SELDANOR TEST DUMP 00001\r\n3FAC\r\n");
		for (int l = 0; l < 163; l++) {
			for (int i = 0; i < 100; i++)
				dump.append(hex(r[l * 100 + i]));
			dump.append("\r\n");
		}
		device(dump.toString(), true);
		ReadTask task = new ReadTask();
		// When the read is done, nextStep is expected to return the same task with the three
		// records in order; the second record's month 3 comes back as Date month 2, because Date
		// months count from 0.
		assertSame(task, task.nextStep());
		assertEquals(3, task.entries.size());
		SizeRecord second = (SizeRecord) task.entries.get(1);
		assertEquals(8, second.id);
		assertEquals(new Date(2025 - 1900, 2, 16), second.date);
		assertEquals((int) MathUtil.convertSize(900), second.firstSize);
		assertEquals(Arrays.asList(255, 265, 275), second.channel.samples);
		assertEquals(250.0, second.channel.history[1].time, 0);
		assertEquals("123", task.label);
	}

	@Test
	public void portSessionReadsTheRecordList() throws Exception {
		// Labels are padded to eight characters and come back trimmed as JUMP and HOP.
		String jump = hex('J', 'U', 'M', 'P', ' ', ' ', ' ', ' '), hop = hex('H', 'O', 'P', ' ', ' ', ' ', ' ', ' ');
		// the prompt that answers the wake-up, then the answers of its active link (StatusSyncTask)
		device(String.join("\n--\n", ">\r", ">#FW2.1XX>", ">#0102XX>", ">#0F0C1A0A1EXX>",
				">#00000000" + "0E10" + "0000" + "0002XX>",
				">#" + "0005" + "0001" + "0002" + jump + hex(26, 3 << 3, 5 << 2, 0, 0, 0, 0, 0) + "XX>",
				">#" + "0006" + "0003" + "0004" + hop + hex(26, 4 << 3, 6 << 2, 0, 0, 0, 0, 0) + "XX>",
				">#?XX>"), false);
		// The player answers in order, with \n--\n separating the answers in its data; nextStep is
		// expected to return the link step holding the label, line count and two records, and to
		// leave the labels in BuildFlags.inputLabels.
		BuildFlags link = new SerialPortSession().nextStep();
		assertTrue(link instanceof StatusSyncTask);
		assertEquals("FW2.1", link.label);
		assertEquals(2, link.lines);
		assertEquals(2, link.entries.size());
		IncomingRecord first = (IncomingRecord) link.entries.get(0);
		assertEquals(5, first.id);
		assertEquals(2, first.height);
		// Date(126, 2, 5) is 5 March 2026, because years count from 1900 and months from 0.
		assertEquals(new Date(126, 2, 5, 0, 0), first.timestamp);
		assertEquals(6, link.entries.get(1).id);
		assertArrayEquals(new String[] { "JUMP", "HOP" }, BuildFlags.inputLabels);
	}

	@Test
	public void deviceSyncTaskReadsTheBlocks() throws Exception {
		device(String.join("\r", hex(1, 2, 0, 7, 0, 0, 16, 14, 0, 0, 5, 0), hex(2, 3, 0, 30, 10, 5, 6, 25, 0, 1, 0, 0, 0, 0, 200, 0, 100, 0, 0, 0, 0, 50, 0),
				hex(2, 4, 0, 40, 11, 6, 6, 25, 0, 1, 0, 0, 0, 0, 90, 0, 10, 0, 0, 0, 0, 20, 0), hex(5, 4, 0, 0, 0, 0, 0, 8, 0),
				hex(6, 1, 0, 40, 0), hex(6, 2, 0, 48, 0), hex(3)) + "\r", false);
		// Blocks are separated by CR in the played data, and a CR also follows the last one; two
		// records are expected, the one with id 5 before the one with id 4.
		DeviceSyncTask task = new DeviceSyncTask();
		task.nextStep();
		assertEquals(2, task.entries.size());
		ReadingRecord latest = (ReadingRecord) task.entries.get(0);
		assertEquals(5, latest.id);
		assertEquals(new Date(125, 5, 6, 11, 40), latest.timestamp);
		assertEquals(4, latest.count);
		assertArrayEquals(new double[] { 8, 10 }, new double[] { latest.channelState.history[0].amount, latest.channelState.history[1].amount }, 0);
		assertEquals(4, task.entries.get(1).id);
	}

	@Test
	public void deviceSyncTaskTakesCountsAndOffsetsAboveHalfRangeAsNegative() throws Exception {
		// channel offset 0xFFFE (-2), then samples 5 and 0xFFFF (-1) steps from it
		device(String.join("\r", hex(1, 1, 0, 7, 0, 0, 16, 14, 0, 0, 5, 0), hex(2, 3, 0, 30, 10, 5, 6, 25, 0, 1, 0, 0, 0, 0, 200, 0, 100, 0, 0, 0, 0, 50, 0),
				hex(5, 3, 0, 0xFE, 0xFF, 0, 0, 8, 0), hex(6, 5, 0, 40, 0), hex(6, 0xFF, 0xFF, 40, 0), hex(3)) + "\r", false);
		DeviceSyncTask task = new DeviceSyncTask();
		task.nextStep();
		ElementData[] history = ((ReadingRecord) task.entries.get(0)).channelState.history;
		// From the offset of −2, a step of 5 gives 3 and a step of −1 gives −3.
		assertEquals(3.0, history[0].time, 0);
		assertEquals(-3.0, history[1].time, 0);
	}

	@Test
	public void aStoppedSyncClosesThePort() throws Exception {
		console.stop();
		new DeviceSyncTask().nextStep();
		// getCanonicalPath follows the socat link to the pseudo-terminal, and on Linux
		// /proc/self/fd lists this process's open descriptors as links, so none of them may
		// resolve to that terminal once the stopped sync returns.
		String pty = new File(portA).getCanonicalPath();
		for (File fd : new File("/proc/self/fd").listFiles())
			assertNotEquals(pty, fd.getCanonicalPath());
	}

	/**
	 * JUnit builds a new instance for each test, so each test gets its own port name ending in b.
	 */
	private final String savedPort = "/tmp/ttydevtest" + System.nanoTime() + "b";

	/** The connection dialog for the given mode, with two ports on the list, the serial device's saved one second; its port box. */
	private JComboBox<?> connectionPorts(String mode) throws Exception {
		// Two empty files serve as ports: the same name ending in a, then the saved one ending in
		// b.
		File[] ports = { new File(savedPort.replaceAll("b$", "a")), new File(savedPort) };
		for (File p : ports)
			p.createNewFile();
		// The saved port is stored under the fallback device's label before the dialog is built.
		Settings.saveDevice(DeviceRegistry.fallbackDevice.label, savedPort);
		DefaultItem tool = new DefaultItem();
		tool.mode = mode;
		ConnectionDialog[] dialog = new ConnectionDialog[1];
		// The dialog is built on the event thread, then disposed and its files removed before the
		// port box is read back through reflection, because portComboBox is private.
		SwingUtilities.invokeAndWait(() -> dialog[0] = new ConnectionDialog(null, console, tool));
		dialog[0].dispose();
		for (File p : ports)
			p.delete();
		Field f = ConnectionDialog.class.getDeclaredField("portComboBox");
		f.setAccessible(true);
		return (JComboBox<?>) f.get(dialog[0]);
	}

	@Test
	public void connectionDialogInAutoModeOffersNoPort() throws Exception {
		// the (emptied) auto mode offers the built-in device only, which needs no port
		assertFalse(connectionPorts("").isEnabled());
	}

	@Test
	public void connectionDialogSelectsTheSerialDevicesSavedPort() throws Exception {
		JComboBox<?> ports = connectionPorts("chosen");
		assertTrue(ports.isEnabled());
		// The saved port is selected even though it is second on the list.
		assertEquals(savedPort, ports.getSelectedItem());
	}

	@Test
	public void listLoadWorkerListsThePortsInTheBackground() throws Exception {
		ListLoadWorker worker = new ListLoadWorker(new DeviceSyncTask());
		// execute runs the listing on a SwingWorker thread, and get waits for it and returns the
		// list, which must equal MenuSupport.getItems().
		worker.execute();
		assertEquals(Arrays.asList(MenuSupport.getItems()), worker.get());
	}

	@Test
	public void channelDecoderDropsRepeatsAndShiftsByTheOffset() {
		// offset 8/4, channel 3, 100/4 at 10, then +4/4 two steps later, a repeat, and the end
		ChannelDecoder decoder = new ChannelDecoder(new byte[] { 8, 0, 3, 0, 10, 0, 100, 0, (byte) 0xFE, 4, 0, 0, 0, (byte) 0xF0 });
		assertEquals(3, decoder.channel);
		// The repeat adds no point, so two points remain.
		assertEquals(2, decoder.getPoints().size());
		assertEquals(8.0, decoder.getPoints().get(0).time, 0);
		assertEquals(26.0, decoder.getPoints().get(1).amount, 0);
		assertEquals(10.0, decoder.getPoints().get(1).time, 0);
	}

	@Test
	public void serialDeviceQueriesTheDevice() throws Exception {
		device("12 first\r34 second\r\r\n--\nNAME unit7\r\r", false);
		SerialDevice dev = new SerialDevice(() -> false);
		dev.open(portA, console);
		// The first answer ends at its blank line and gives two lines; \n--\n in the data
		// separates it from the answer to NAME, from which findValue takes the text after the key.
		assertArrayEquals(new String[] { "12 first", "34 second" }, dev.query("LIST"));
		assertEquals("unit7", dev.findValue(dev.query("NAME"), "NAME"));
		dev.close();
	}

	@Test(expected = IOException.class)
	public void aPortThatDoesNotExistFailsToOpen() throws Exception {
		// The port name with none appended names no file, so open is expected to throw
		// IOException.
		new SerialDevice(() -> false).open(portA + "none", console);
	}

	@Test
	public void aStoppedReadEndsWithoutRecords() throws Exception {
		// Stopping the console before the task runs ends the read at once: the same task comes
		// back with no records.
		console.stop();
		ReadTask task = new ReadTask();
		assertSame(task, task.nextStep());
		assertTrue(task.entries.isEmpty());
	}
}
