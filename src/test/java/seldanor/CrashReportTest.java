/*
 * Checks that CrashReporter, installed as the default uncaught exception handler, shows the
 * message of a thread's uncaught exception in a dialog built around its static errorArea.
 */
package seldanor;

import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CrashReportTest {

	@Test
	public void uncaughtExceptionIsShown() throws Exception {
		// the program's start sets the log up first (MainFrame2.main); its first call fails on an emptied property name
		try {
			AppLogger.initialize();
		} catch (IllegalArgumentException e) {
		}
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(null));
		try {
			Thread t = new Thread(() -> {
				throw new IllegalStateException("crash-test-42");
			});
			t.start();
			Window dialog = null;
			// Polls every 100 ms, at most 100 times, for up to 10 s, until the error area's window
			// exists and is showing.
			for (int i = 0; i < 100 && ((dialog = SwingUtilities.getWindowAncestor(CrashReporter.errorArea)) == null || !dialog.isShowing()); i++)
				Thread.sleep(100);
			assertTrue(dialog instanceof JDialog && dialog.isShowing());
			assertTrue(CrashReporter.errorArea.getText().contains("crash-test-42"));
			final Window d = dialog;
			SwingUtilities.invokeAndWait(() -> d.dispose());
			t.join(5000);
		} finally {
			// The previous handler is put back whatever happens, because the default handler is
			// shared by every thread of the JVM.
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}
}
