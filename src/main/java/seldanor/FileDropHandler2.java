/*
 * Accepts drops of file lists onto a component and loads the first dropped file into the owning
 * movie player frame. When that frame has a host, it also stores the path on the first selected
 * table entry and refreshes the table. No drag can start from the component, because
 * getSourceActions returns NONE. Failures are logged and reported in an error dialog, and the wait
 * cursor shown during loading is reset in every case.
 */
package seldanor;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;

/**
 * Loads the first file dropped onto the movie player.
 */

class FileDropHandler2 extends TransferHandler {
	private MoviePlayerFrame			_owner;

	FileDropHandler2(MoviePlayerFrame movieFrame) {
		_owner = movieFrame;
	}

	@Override
	public int getSourceActions(JComponent c) {
		return NONE;
	}

	@Override
	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		// The drop is accepted as soon as any offered flavor is a Java file list, and refused if
		// none is.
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
		File file = null;
		if (!t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			return false;
		}

		// The wait cursor covers the synchronous load, and the finally block clears it on success
		// and on failure alike.
		c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			List<File> files = (List<File>)t.getTransferData(DataFlavor.javaFileListFlavor);
			// Only the first file is used. An empty list throws here and lands in the catch, so
			// file stays null and the dialog shows no path.
			file = files.get(0);
			AppLogger.getLogger().fine(strings[3] + file);
			_owner.loadMovie(file.getAbsolutePath(), true, 0d);
			// With a host present, the path is also saved to the first selected entry, which is
			// then marked with touch. Only the row at the first selected index is reported as
			// updated before the full model refresh.
			if (_owner.host != null) {
				RowState.selectedEntries[0].setVideoPath(file.getAbsolutePath());
				RowState.selectedEntries[0].touch();
				ServiceLocator.getTableModel().fireTableRowsUpdated(RowState.selectedRows[0], RowState.selectedRows[0]);
				ServiceLocator.getTableModel().refresh();
			}
			return true;
		} catch (Exception e) {
			AppLogger.getLogger().severe(strings[5] + e);
			AppLogger.getLogger().throwing(strings[2], strings[4], e);
			JOptionPane.showMessageDialog(MoviePlayerFrame.getInstance(),
					strings[6] + (file != null ? file.getAbsolutePath() : "") + strings[0],
					strings[1],
					JOptionPane.ERROR_MESSAGE);
		} finally {
			c.setCursor(null);
		}
		return false;
	}

	private static final String[]		strings;
	static {
		String[] values=new String[7];

		values[0]=descramble("");
		values[1]=descramble("");
		values[2]=descramble("");
		values[3]=descramble("");
		values[4]=descramble("");
		values[5]=descramble("");
		values[6]=descramble("");
		strings = values;
	}

	/**
	 * Produces each string by XORing every character with one of five keys chosen by its index
	 * modulo 5, so index 7 uses the third key, and then interns the result.
	 */
	private static String descramble(String scrambled) {
		char[] chars = scrambled.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 43;
					break;
				case 1:
					key = 123;
					break;
				case 2:
					key = 104;
					break;
				case 3:
					key = 1;
					break;
				default:
					key = 76;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
