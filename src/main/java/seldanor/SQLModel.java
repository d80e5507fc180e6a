package seldanor;

import java.io.File;

/**
 * The logbook as a document: the file it is read from and written to.
 */
public class SQLModel extends EntryStore {
	private File file;

	File getFile() {
		return file;
	}

	void setFile(File file) {
		this.file = file;
	}

	/** Reads the logbook file (AppConfig). */
	void load() {
		try {
			AppConfig.getInstance().load(null, true, false);
		} catch (Exception e) {
			AppLogger.getLogger().severe(e.toString());
		}
	}

	/** Writes the logbook file (AppConfig). */
	void save() {
		AppConfig.getInstance().save();
	}

	/**
	 * Opens another logbook file.
	 *
	 * @param reload read it again even when it is the open one
	 */
	void openFile(String path, boolean reload) throws Exception {
		File next = new File(path);
		if (!reload && next.equals(file))
			return;
		File previous = file;
		file = next;
		try {
			AppConfig.getInstance().load(null, false, true);
		} catch (Exception e) {
			file = previous;
			throw e;
		}
	}

	/** Opens the logbook file at path (ConfirmDialogRunnable); a failure is logged. */
	void apply(boolean reload, String path, boolean logFailure) {
		try {
			openFile(path, reload);
		} catch (Exception e) {
			if (logFailure)
				AppLogger.getLogger().severe(e.toString());
		}
	}

	/**
	 * Whether another file may be opened: with unsaved changes the user is
	 * asked first (RowState) and they are saved when he agrees.
	 *
	 * @param quitting the program is about to end
	 */
	boolean checkReady(boolean quitting) {
		return !AppContext.getInstance().isPending() || RowState.getInstance().promptToDisable() || quitting;
	}
}
