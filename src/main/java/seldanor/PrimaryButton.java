package seldanor;

import javax.swing.JButton;

/** The main window's first tool bar button; its label follows the action set on it. */
class PrimaryButton extends JButton {
	PrimaryButton() {
		setFocusable(false);
	}
}
