package seldanor;

import javax.swing.JButton;

/**
 * The program's state as its views see it ({@link AppContext}), with the image
 * of the current entry and the buttons that act on it.
 */
public class AppState extends AppContext {
	/** image shown for the current entry */
	Capture document;
	final JButton actionButton = new JButton();
	final JButton button = actionButton;
	private boolean valid;

	static AppState getInstance() {
		return AppContext.getInstance();
	}

	static AppState current() {
		return AppContext.getInstance();
	}

	@Override
	void setActive(boolean active) {
		actionButton.setEnabled(active);
	}

	/** The shown state is out of date. */
	void invalidate() {
		valid = false;
	}

	@Override
	void refresh() {
		valid = true;
		super.refresh();
	}
}
