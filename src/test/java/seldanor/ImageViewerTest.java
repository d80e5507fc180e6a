/*
 * Covers the image viewer's file drop, the chart's save action and the busy overlay. Each test
 * changes shared state: the stored media path, the user.home property and
 * SettingsPanel.skipChecks, or a visible frame. Each puts the old value back, or disposes the
 * frame, once it is done, and the first two do so in finally blocks so a failed assertion does not
 * leave the change behind.
 */
package seldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ImageViewerTest {

	@Test
	public void droppedImageIsCopiedToTheMediaDirectoryAndShown() throws Exception {
		File dir = Files.createTempDirectory("viewer").toFile();
		File picture = new File(dir, "picture.png");
		// A 4×3 PNG, so the width assertion below can tell that this very image was loaded.
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture);
		// The media folder is not created beforehand; the file check below expects the import to
		// put the copy there.
		File media = new File(dir, "media");
		// The stored media path is saved so the finally block can restore it, or remove the key if
		// none was stored.
		String stored = Settings.node().get("mediaPath", null);
		Settings.node().put("mediaPath", media.getPath() + File.separator);
		try {
			// A minimal Transferable that offers only a Java file list holding the picture, as a
			// drag from a file manager would.
			Transferable drop = new Transferable() {
				public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { DataFlavor.javaFileListFlavor }; }
				public boolean isDataFlavorSupported(DataFlavor f) { return f.isFlavorJavaFileListType(); }
				public Object getTransferData(DataFlavor f) { return Arrays.asList(picture); }
			};
			JToolBar bar = new JToolBar();
			bar.setTransferHandler(new FileSaver());
			// importData is called directly on the transfer handler, so no real drag and drop is
			// needed.
			assertTrue(bar.getTransferHandler().importData(bar, drop));
			assertTrue(new File(media, "picture.png").isFile());
			assertEquals("picture.png", AppState.getInstance().document.getFileName());
			assertEquals(4, AppState.getInstance().document.getImage().getWidth());
		} finally {
			if (stored == null)
				Settings.node().remove("mediaPath");
			else
				Settings.node().put("mediaPath", stored);
		}
	}

	@Test
	public void chartSavedWithoutItsDialogGoesIntoTheChoosersFolder() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		String user = System.getProperty("user.home");
		// The frame is built on the event thread through EditorTest's helper.
		CanvasFrame frame = EditorTest.onEdt(() -> new CanvasFrame());
		try {
			// user.home points to an empty temp folder, so the saved file can be found and nothing
			// is written to the real home folder.
			System.setProperty("user.home", home.getPath());
			SettingsPanel.skipChecks = true;
			EditorTest.onEdt(() -> {
				CanvasFrame.getChart(frame).setTitle("track");
				new SaveImageAction(frame).actionPerformed(null);
				return null;
			});
			// The file is named after the chart's title, "track", and must not be empty.
			assertTrue(new File(home, "track").length() > 0);
		} finally {
			SettingsPanel.skipChecks = false;
			System.setProperty("user.home", user);
			EditorTest.onEdt(() -> { frame.close(); return null; });
		}
	}

	@Test
	public void busyOverlayLetsOnlyItsButtonThroughAndEscapeClicksIt() throws Exception {
		AtomicInteger clicks = new AtomicInteger();
		JFrame frame = new JFrame();
		JButton stop = new JButton("Stop");
		stop.addActionListener(e -> clicks.incrementAndGet());
		JMenuBar bar = new JMenuBar();
		bar.add(new JMenu("File"));
		LoadingOverlay overlay = EditorTest.onEdt(() -> {
			frame.setJMenuBar(bar);
			frame.getContentPane().add(stop, BorderLayout.NORTH);
			frame.getContentPane().add(new JTextArea(10, 30), BorderLayout.CENTER);
			// The overlay is given the Stop button, the menu bar and the content pane, and is
			// installed as the frame's glass pane.
			LoadingOverlay o = new LoadingOverlay(stop, bar, frame.getContentPane());
			frame.setGlassPane(o);
			frame.pack();
			frame.setVisible(true);
			return o;
		});
		EditorTest.onEdt(() -> { overlay.showMessage(true, null); return null; });
		assertTrue(overlay.isVisible());
		// Both points are converted into the overlay's coordinates: one lies on the Stop button,
		// the other 20 pixels below it, on the text area.
		Point onButton = SwingUtilities.convertPoint(stop, 5, 5, overlay);
		Point onText = SwingUtilities.convertPoint(frame.getContentPane(), 5, stop.getHeight() + 20, overlay);
		// contains returns false over the button, so mouse events pass through to it, and true
		// elsewhere, so the overlay takes them instead.
		assertFalse(overlay.contains(onButton.x, onButton.y));
		assertTrue(overlay.contains(onText.x, onText.y));
		EditorTest.onEdt(() -> {
			// The action bound to Escape is fetched and run directly, without sending a key event;
			// it must click Stop once.
			overlay.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
					.actionPerformed(new ActionEvent(overlay, ActionEvent.ACTION_PERFORMED, null));
			return null;
		});
		assertEquals(1, clicks.get());
		EditorTest.onEdt(() -> { overlay.showMessage(false, null); return null; });
		assertFalse(overlay.isVisible());
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}
}
