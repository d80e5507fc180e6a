package seldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import licencestub.LicenceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LicenceTest {

	// where KeyEntryDialog stores the key and Settings2 reads it (its name is an emptied literal)
	static java.util.prefs.Preferences node() {
		return java.util.prefs.Preferences.userRoot().node(MainFrame2.prefsNode);
	}

	@Before
	@After
	public void clearKey() {
		node().remove("");
	}

	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	// Settings2 reads the licence through PreferenceReader, whose constructor sets a system property
	// under an emptied name: every licence query ends in IllegalArgumentException, so nothing passes
	static boolean licenceUnreadable() {
		try {
			LicenseManager.getInstance().reload().isValid();
			return false;
		} catch (IllegalArgumentException e) {
			return true;
		}
	}

	@Test
	public void typedKeyIsRefused() throws Exception {
		final Throwable[] thrown = new Throwable[1];
		final KeyEntryDialog[] dialog = new KeyEntryDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new KeyEntryDialog(null);
			find(dialog[0].getContentPane(), JTextArea.class)
					.setText(Base64.getEncoder().encodeToString("=00ff\nowner=me".getBytes(StandardCharsets.UTF_8)));
			JButton ok = dialog[0].getRootPane().getDefaultButton();
			try {
				KeyEntryDialog.buttonActionFor(dialog[0], new ActionEvent(ok, 0, ok.getActionCommand()));
			} catch (Throwable e) {
				thrown[0] = e;
			}
			dialog[0].dispose();
		});
		// the step that clears the licence's system properties uses an emptied property name
		assertTrue(thrown[0] instanceof IllegalArgumentException);
		assertNull(node().get("", null));
		assertTrue(licenceUnreadable());
	}

	@Test
	public void titleRefreshAndUpdateCheckStopAtTheLicence() throws Exception {
		LicenceServer server = new LicenceServer(0);
		server.start();
		try {
			Settings.putValue("baseUrl", "http://127.0.0.1:" + server.getPort() + "/");
			node().put("", "=00ff");
			final Throwable[] thrown = new Throwable[1];
			// as KeyEntryDialog does after a key: refresh the title, then ask the update server
			SwingUtilities.invokeAndWait(() -> {
				if (MainFrame2.getInstance() == null)
					new MainFrame2();
				try {
					new Refresher(null).run();
				} catch (Throwable e) {
					thrown[0] = e;
				}
				LicenseChecker.runCheckAsync(null, MainFrame.appNode, MainFrame.appVersion, MainFrame.appBuild,
						MainFrame.appVendor, MainFrame.appHome, "", "");
			});
			MainFrame2 frame = MainFrame2.getInstance();
			// the title step asks the licence
			assertTrue(String.valueOf(thrown[0]), thrown[0] instanceof IllegalArgumentException);
			// the check ends (ConnectTask clears the busy state) without reaching the server:
			// it asks the licence for the user name first
			for (int i = 0; i < 100 && frame.isBusy(); i++)
				Thread.sleep(100);
			assertFalse(frame.isBusy());
			assertEquals(0, server.getRequests());
			assertNotNull(node().get("", null));
		} finally {
			server.stop();
			Settings.node().remove("baseUrl");
			if (MainFrame2.getInstance() != null)
				SwingUtilities.invokeAndWait(() -> MainFrame2.getInstance().dispose());
		}
	}
}
