package seldanor;

import javax.swing.JButton;

/**
 * The program's state as its views see it ({@link AppContext}), with the image
 * of the current entry and the button that acts on it.
 */
public class AppState extends AppContext {
	/** image shown for the current entry */
	Capture document;
	final JButton actionButton = new JButton();
	private boolean valid;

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
