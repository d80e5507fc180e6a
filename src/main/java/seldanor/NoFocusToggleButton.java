/*
 * JToggleButton that refuses focus: clicks do not request it, and isFocusable and
 * isFocusTraversable both return false, so keyboard traversal skips it.
 */
package seldanor;

import javax.swing.Icon;
import javax.swing.JToggleButton;

public class NoFocusToggleButton extends JToggleButton {
	private static final long serialVersionUID = -923505227830000459L;

	public NoFocusToggleButton() {
		setRequestFocusEnabled(false);
	}

	public NoFocusToggleButton(Icon icon) {
		super(icon);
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
