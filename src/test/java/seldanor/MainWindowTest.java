package seldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class MainWindowTest {

	@Test
	public void mainOpensTheMainWindow() throws Exception {
		MainFrame2.main(new String[0]);
		for (int i = 0; i < 100 && (MainFrame2.getInstance() == null || !MainFrame2.getInstance().isShowing()); i++)
			Thread.sleep(100);
		MainFrame2 frame = MainFrame2.getInstance();
		assertTrue(frame.isShowing());
		assertEquals(MainFrame2.defaultTitle, frame.getTitle());
		Thread.setDefaultUncaughtExceptionHandler(null);
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
