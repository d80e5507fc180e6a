package seldanor;

import java.util.Date;

/**
 * The state of the open logbook: whether it holds unsaved changes and when it
 * last changed; its views are refreshed through it.
 */
public abstract class AppContext {
	private static AppState instance;

	/** time of the last change */
	Date date = new Date();
	private volatile boolean pending;

	static synchronized AppState getInstance() {
		if (instance == null)
			instance = new AppState();
		return instance;
	}

	/** The view that is printed when the table is not: the log table's pages. */
	static Object getActiveView() {
		return new PageView(ColumnTablePanel.getInstance().getTable());
	}

	/** The logbook changed: mark it unsaved and show it. */
	void refresh() {
		date = new Date();
		pending = true;
		MainFrame2 frame = MainFrame2.getInstance();
		if (frame != null)
			frame.refresh();
	}

	/** Drops what the views derived from the old values and shows the entries again. */
	void flush() {
		SQLModel.getModel().refresh();
	}

	void save() {
		SQLModel.getModel().save();
		pending = false;
	}

	boolean isPending() {
		return pending;
	}

	void setPending(boolean pending) {
		this.pending = pending;
	}

	/** Saves the unsaved changes the user chose to keep. */
	boolean resolvePending() {
		save();
		return true;
	}

	/** The views may act on the logbook (true) or not. */
	abstract void setActive(boolean active);
}
