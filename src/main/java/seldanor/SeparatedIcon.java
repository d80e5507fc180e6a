/*
 * Places a shared drop-down arrow six pixels to the right of an inner icon and can draw a two-line
 * vertical separator just after the inner icon. The arrow is loaded into a static slot on the
 * button class when the first instance is built, and width, height and painting all read it from
 * there. Both icons are centred vertically within the taller of the two.
 */
package seldanor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

class SeparatedIcon implements Icon {

	private Icon icon;
	private boolean separator;
	
	public SeparatedIcon(Icon inner, boolean separator) {
		// With the flag set, the constructor leaves the inner icon and separator at their
		// defaults.
		if (!RuntimeFlags.locked) {
			if (DropDownButton.getSharedIcon() == null) DropDownButton.setSharedIcon(new ImageIcon(getClass().getResource(strings[2])));
			icon = inner;
			this.separator = separator;
		}
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		boolean locked = RuntimeFlags.locked;
		int iconHeight = getIconHeight();
		// Example: a 16-pixel inner icon and a 10-pixel arrow give a height of 16, so the arrow is
		// drawn three pixels down at x+6+inner width.
		icon.paintIcon(c, g, x, y + (iconHeight-icon.getIconHeight()) / 2);
		DropDownButton.getSharedIcon().paintIcon(c, g, x + 6 + icon.getIconWidth(),
					  y + (iconHeight-DropDownButton.getSharedIcon().getIconHeight()) / 2);
		
		if (separator) {
			// Highlight and shadow colours come from the look-and-feel defaults under two keys.
			Color color = UIManager.getColor(strings[0]);
			Color color2 = UIManager.getColor(strings[1]);
			// When locked, the shadow always comes from the darkened background while the
			// highlight still comes from the defaults.
			if (locked) color2 = c.getBackground().darker();
			else if (null == color || null == color2) {
				// fall back to shades of the component background when the look and feel gives none
				color = c.getBackground().brighter();
				color2 = c.getBackground().darker();
			}
			// A locked icon with no highlight default draws no separator.
			if (null == color || null == color2) return;
			g.setColor(color);
			// The one-pixel lines sit one and two pixels past the inner icon, inside the six-pixel
			// gap, spanning the full height.
			g.drawLine(x+icon.getIconWidth() +1, y,
				   x+icon.getIconWidth() +1, y+getIconHeight());
			g.setColor(color2);
			g.drawLine(x+icon.getIconWidth() +2, y,
				   x+icon.getIconWidth() +2, y+getIconHeight());
		}
	}

	public int getIconWidth() {
		// Example: a 16-wide inner icon and a 10-wide arrow give 16+6+10 = 32.
		return icon.getIconWidth() + 6 + DropDownButton.getSharedIcon().getIconWidth();
	}

	public int getIconHeight() {
		return Math.max(icon.getIconHeight(), DropDownButton.getSharedIcon().getIconHeight());
	}
	
	private static final String[] strings;
	static {
		strings = new String[] { decode(""), decode(""), decode("") };
	}

	// strings are stored XOR-masked with a repeating five-value key
	private static String decode(String s) {
		char[] a = s.toCharArray();
		for (int k = 0; k < a.length; k++) {
			int key;
			switch (k % 5) {
			case 0: key = 45; break;
			case 1: key = 18; break;
			case 2: key = 30; break;
			case 3: key = 11; break;
			default: key = 91; break;
			}
			a[k] ^= key;
		}
		return (new String(a)).intern();
	}
}
