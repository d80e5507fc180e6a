package seldanor;

import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CrashReportTest {

	static JDialog showing() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				return (JDialog) w;
		return null;
	}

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
			JDialog dialog = null;
			for (int i = 0; i < 100 && (dialog = showing()) == null; i++)
				Thread.sleep(100);
			assertTrue(dialog != null);
			assertTrue(CrashReporter.errorArea.getText().contains("crash-test-42"));
			final JDialog d = dialog;
			SwingUtilities.invokeAndWait(() -> d.dispose());
			t.join(5000);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}
}
