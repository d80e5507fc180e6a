/*
 * Mirrors a changed LabeledValue into the main frame. Its label is set on the title label on every
 * change, and while the frame is iconified it is also put into the window title after the product
 * name. A null new value clears the label and leaves only the product name as the title.
 */
package seldanor;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class WindowTitleListener implements PropertyChangeListener {
	final MainFrame2	owner;

	WindowTitleListener(MainFrame2 owner) {
		this.owner = owner;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		owner.titleLabel.setText(evt.getNewValue() != null ? ((LabeledValue)evt.getNewValue()).label : "");
		// Tests the ICONIFIED bit rather than comparing the whole state, so a frame that is
		// iconified and also maximised still qualifies.
		if ((MainFrame2.getInstance().getExtendedState() & Frame.ICONIFIED) != 0) {
			MainFrame2.getInstance().setTitle(evt.getNewValue() != null ? MainFrame2.productName + titleSeparator + ((LabeledValue)evt.getNewValue()).label : MainFrame2.productName);
		}
	}

	private static final String		titleSeparator;
	static {
		titleSeparator = descramble("");
	}

	/**
	 * Yields titleSeparator by XORing each character with a key that cycles through five values by
	 * index, then interning the result.
	 */
	private static String descramble(String scrambled) {
		char[] chars = scrambled.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 69;
					break;
				case 1:
					key = 62;
					break;
				case 2:
					key = 103;
					break;
				case 3:
					key = 4;
					break;
				default:
					key = 47;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
