/*
 * Runs Settings against a user Preferences node that each test starts empty and removes
 * afterwards. Persistence is checked across processes: a test stores and flushes values, then
 * starts a second JVM whose main loads the same node and prints what it reads there.
 */
package seldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.prefs.Preferences;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SettingsTest {
	static final String NODE = "seldanor-settings-test";

	@Before
	public void freshNode() throws Exception {
		// Removing the node first clears anything left by an earlier run that did not reach the
		// cleanup.
		Preferences.userRoot().node(NODE).removeNode();
		Settings.load(Preferences.userRoot(), NODE);
	}

	@After
	public void dropNode() throws Exception {
		Preferences.userRoot().node(NODE).removeNode();
		Settings.load(null, "");
	}

	// run in a second JVM by storedSettingIsReadAfterARestart: prints what the settings read there
	public static void main(String[] args) {
		Settings.load(Preferences.userRoot(), NODE);
		System.out.println(Settings.getLowAltitude(2, 0) + " " + Settings.getFileDir());
	}

	@Test
	public void storedSettingIsReadAfterARestart() throws Exception {
		Settings.setLowAltitude(2, 3210);
		Settings.setFileDir("/tmp/logbook/");
		// The flush writes the values to the backing store before the second JVM reads it; without
		// it the child may find none.
		Settings.node().flush();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), SettingsTest.class.getName());
		// The option goes in at index 1, before -cp and the class name, so the child JVM uses the
		// same preferences root as this one.
		if (System.getProperty("java.util.prefs.userRoot") != null)
			pb.command().add(1, "-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"));
		// Error output is merged, so a failure in the child becomes the line read and shows up in
		// the assertion message.
		Process p = pb.redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
		p.waitFor();
		assertEquals("3210 /tmp/logbook/", line);
	}

	@Test
	public void oneSettingUnderTwoNamesIsOneKey() {
		Settings.setAccessoryOption(false);
		assertFalse(Settings.isPreviewEnabled());
		Settings.setAccessoryOption(true);
		assertTrue(Settings.isPreviewEnabled());
		Settings.setDecoratedWindows(true);
		assertTrue(Settings.isDecorated());
		Settings.setTipIndex(4);
		assertEquals(4, Settings.getTipIndex());
	}

	@Test
	public void windowPlaceIsKeptAndCentredWhenUnknown() {
		JDialog dialog = new JDialog();
		dialog.setSize(200, 100);
		// The fresh node holds no saved place for the dialog, so its location must be the centred
		// one.
		assertEquals(Settings.centeredLocation(null, dialog), Settings.locationFor(null, dialog));
		Settings.saveLocation(dialog, new Point(40, 50));
		assertEquals(new Point(40, 50), Settings.locationFor(null, dialog));
		dialog.dispose();
	}

	@Test
	public void baseUrlPointsAtThisMachineUnlessSet() {
		assertTrue(Preferences2.getBaseUrl().startsWith("http://127.0.0.1:"));
		Settings.node().put("baseUrl", "http://127.0.0.1:9/");
		assertEquals("http://127.0.0.1:9/", Preferences2.getBaseUrl());
	}
}
