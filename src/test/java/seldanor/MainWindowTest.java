/*
 * Drives the main window end to end through its static entry point. Each test calls start, which
 * launches the application and polls until the shared frame instance is showing. The test then
 * works the frame's menus, busy overlay, progress bar and title label, mostly on the event thread
 * through invokeAndWait. After every test, closeWindows clears the default uncaught-exception
 * handler and disposes every open window.
 */
package seldanor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.beans.PropertyChangeEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class MainWindowTest {

	/**
	 * Polls up to 100 times at 100 ms, about ten seconds, because the frame may appear only after
	 * main returns. On timeout it returns whatever getInstance holds, which may be null or hidden,
	 * so the caller's assertions fail.
	 */
	static MainFrame2 start() throws Exception {
		MainFrame2.main(new String[0]);
		for (int i = 0; i < 100 && (MainFrame2.getInstance() == null || !MainFrame2.getInstance().isShowing()); i++)
			Thread.sleep(100);
		return MainFrame2.getInstance();
	}

	/**
	 * Matches a top-level menu by its exact label text. It returns null when no menu matches, so a
	 * caller that names a missing menu fails with a NullPointerException.
	 */
	static JMenu menu(JMenuBar bar, String text) {
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (text.equals(bar.getMenu(i).getText()))
				return bar.getMenu(i);
		return null;
	}

	@After
	public void closeWindows() throws Exception {
		// Resets the process-wide handler so that it does not carry over into the next test.
		Thread.setDefaultUncaughtExceptionHandler(null);
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	public void mainOpensTheMainWindow() throws Exception {
		MainFrame2 frame = start();
		assertTrue(frame.isShowing());
		assertEquals(MainFrame2.productName, frame.getTitle());
	}

	@Test
	public void printEndsItsBusyOverlay() throws Exception {
		MainFrame2 frame = start();
		SwingUtilities.invokeAndWait(() -> menu(frame.getJMenuBar(), "File").getItem(0).doClick());
		// Waits up to five seconds (50 × 100 ms) for the work started by the first File item to
		// clear both its busy flag and its overlay.
		for (int i = 0; i < 50 && (frame.isBusy() || frame.overlay.isVisible()); i++)
			Thread.sleep(100);
		assertFalse(frame.overlay.isVisible()); // the window takes clicks again
	}

	@Test
	public void devicePortsAndRecentEntriesComeFromTheMenu() throws Exception {
		MainFrame2 frame = start();
		MenuSupport.selectEntry("first", true);
		MenuSupport.selectEntry("second", true);
		// The Device menu is selected before the second item of its last submenu is clicked. The
		// assertion afterwards expects the profile list to hold the two entries selected above, in
		// that order.
		SwingUtilities.invokeAndWait(() -> {
			JMenu device = menu(frame.getJMenuBar(), "Device");
			device.setSelected(true);
			((JMenu) device.getMenuComponent(device.getMenuComponentCount() - 1)).getItem(1).doClick();
		});
		assertArrayEquals(new String[] { "first", "second" }, MenuSupport.listProfiles());
		// When getItems returns no entries, the port check is skipped and the test still passes.
		String port = MenuSupport.getItems().length > 0 ? MenuSupport.getItems()[0] : null;
		if (port != null) {
			SwingUtilities.invokeAndWait(() -> {
				JMenu device = menu(frame.getJMenuBar(), "Device");
				((JMenu) device.getMenuComponent(device.getMenuComponentCount() - 2)).getItem(0).doClick();
			});
			assertTrue(Prefs.isOptionChecked(port));
		}
	}

	@Test
	public void runningTaskShowsItsProgressInTheMainWindow() throws Exception {
		MainFrame2 frame = start();
		AppLog console = new AppLog("Read log");
		console.setMaximum(200);
		console.setProgress(50);
		// An empty invokeAndWait returns only after events queued earlier on the event thread have
		// run, so the frame has seen the update. Progress 50 of a maximum of 200 gives the bar 25.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals(25, frame.progressBar.getValue());
		assertEquals("Read log", frame.titleLabel.getText());
		// Stopping the task must reset the bar to 0 and empty the title label; the empty
		// invokeAndWait again lets the update arrive first.
		console.setRunning(false);
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals(0, frame.progressBar.getValue());
		assertEquals("", frame.titleLabel.getText());
	}

	// a task's end (no progress value) clears the bar under a non-zero flow mode too
	@Test
	public void taskEndClearsTheProgressUnderANonZeroFlowMode() throws Exception {
		MainFrame2 frame = start();
		frame.progressBar.setValue(25);
		Settings.flowMode = 1;
		try {
			// A progress event whose new value is null stands for the end of a task.
			new ProgressListener(frame).propertyChange(new PropertyChangeEvent(this, "progress", null, null));
		} finally {
			Settings.flowMode = 0;
		}
		assertEquals(0, frame.progressBar.getValue());
	}
}
