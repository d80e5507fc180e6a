/*
 * JButton that never takes keyboard focus: both constructors disable focus on click, and the
 * focusable and traversable checks always return false.
 */
package seldanor;

import javax.swing.Action;
import javax.swing.JButton;

public class NoFocusButton extends JButton {
	private static final long serialVersionUID = 2707520807201584509L;

	public NoFocusButton() {
		setRequestFocusEnabled(false);
	}

	public NoFocusButton(Action action) {
		super(action);
		setRequestFocusEnabled(false);
	}

	@Override
	public boolean isFocusTraversable() {
		return false;
	}

	@Override
	public boolean isFocusable() {
		return false;
	}
}
