package seldanor;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;

/**
 * Takes an image file, picked or dropped, as the image of the current entry: copies it into the media
 * directory and makes it the shown document.
 */
class FileSaver extends TransferHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		for (DataFlavor flavor : flavors) {
			if (flavor.isFlavorJavaFileListType()) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean importData(JComponent c, Transferable t) {
		try {
			List<File> files = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
			if (!save(c, files.get(0))) {
				return false;
			}
		} catch (Exception e) {
			AppLogger.getLogger().severe(e.toString());
			return false;
		}
		if (SwingUtilities.getWindowAncestor(c) instanceof MainFrame) {
			MainFrame.handleStateChange((MainFrame) SwingUtilities.getWindowAncestor(c), new ChangeEvent(c));
		}
		return true;
	}

	/** Copies the image file into the media directory and shows it; a file that is no image is refused. */
	boolean save(Object owner, File file) {
		Component parent = owner instanceof Component ? (Component) owner : MainFrame2.getInstance();
		try {
			BufferedImage image = ImageIO.read(file);
			if (image == null) {
				AppLogger.getLogger().warning(file + ": no image");
				JOptionPane.showMessageDialog(parent, file.getName(), file.getParent(), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			File target = new File(Settings.getMediaPath() + file.getName());
			if (!target.getCanonicalFile().equals(file.getCanonicalFile())) {
				AppDirectories.copyFile(file.getPath(), target.getPath());
			}
		} catch (IOException e) {
			AppLogger.getLogger().severe(file + ": " + e);
			JOptionPane.showMessageDialog(parent, e.getMessage(), file.getName(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		AppState.getInstance().document = new Capture(file.getName(), null);
		AppState.getInstance().refresh();
		return true;
	}
}
