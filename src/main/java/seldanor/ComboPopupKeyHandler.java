/*
 * Opens a combo box's popup in response to key presses, and uses a nesting count from RuntimeFlags
 * to decide whether the usual key filters apply.
 */
package seldanor;

import java.awt.event.KeyEvent;

import javax.swing.JComboBox;

final class ComboPopupKeyHandler extends KeyFilter {
	ComboPopupKeyHandler(final JComboBox box) {
		comboBox = box;
	}

	final JComboBox comboBox;

	@Override
	public void keyPressed(final KeyEvent e) {
		final int nestingCount = RuntimeFlags.nestingCount;
		// With a count of zero, action keys such as arrows or function keys leave the popup alone;
		// with a non-zero count every test below passes and any key opens it.
		if (e.isActionKey())
			if (nestingCount == 0)
				return;
		if (nestingCount != 0 || comboBox.isDisplayable())
			if (nestingCount != 0 || !comboBox.isPopupVisible()) {
				final int c = e.getKeyCode();
				// Example at count zero: typing a letter into a displayable box whose popup is
				// hidden opens it, while Shift, Ctrl, Alt, Enter and Escape do not.
				if (nestingCount != 0 || c != KeyEvent.VK_SHIFT)
					if (nestingCount != 0 || c != KeyEvent.VK_CONTROL)
						if (nestingCount != 0 || c != KeyEvent.VK_ALT)
							if (nestingCount != 0 || c != KeyEvent.VK_ENTER)
								if (nestingCount != 0 || c != KeyEvent.VK_ESCAPE)
									comboBox.setPopupVisible(true);
			}
	}
}
