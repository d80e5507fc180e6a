/*
 * Builds a Swing action from text, icon, description, mnemonic, enabled flag and accelerator,
 * storing each under a key from a static table, with an optional toggle flag. When triggered it
 * rewraps the event with a command string read from the action's own values and hands it to the
 * main frame's dispatcher, so all these actions share one routing point.
 */
package seldanor;

import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class KeyedAction extends AbstractAction {
	public KeyedAction(String text, ImageIcon icon, String desc, int mnemonic, boolean ena, KeyStroke keyStroke) {
		super(text);
		setEnabled(ena);
		// The icon is stored twice, smoothly rescaled to 24 and 16 pixels square; a null icon
		// stores null under both keys.
		putValue(strings[4], icon==null? null :
			 new ImageIcon(icon.getImage().getScaledInstance(24, 24, Image.SCALE_SMOOTH)));
		putValue(strings[1], icon==null? null :
			 new ImageIcon(icon.getImage().getScaledInstance(16, 16, Image.SCALE_SMOOTH)));
		putValue(strings[5], text);
		putValue(strings[3], desc);
		// The int mnemonic is autoboxed to an Integer.
		putValue(strings[6], mnemonic);
		putValue(strings[2], keyStroke);
	}

	public KeyedAction(String text, ImageIcon icon, String desc, int mnemonic, boolean ena, KeyStroke keyStroke, boolean toggle) {
		this(text, icon, desc, mnemonic, ena, keyStroke);
		putValue(strings[7], toggle);
	}
	
	public void actionPerformed(ActionEvent e) {
		// Source, id, timestamp and modifiers are kept and only the command is replaced by the
		// value under the first key; a non-String value there throws ClassCastException.
		MainFrame2.getInstance().dispatch(new ActionEvent(e.getSource(), e.getID(), (String)getValue(strings[0]), e.getWhen(), e.getModifiers()));
	}
	private static final String[] strings;
	static {
		strings = new String[] { decode(""), decode(""), decode(""), decode(""),
					 decode(""), decode(""), decode(""), decode("") };
	}

	// strings are stored XOR-masked with a repeating five-value key
	private static String decode(String s) {
		char[] a = s.toCharArray();
		for (int k = 0; k < a.length; k++) {
			int key;
			switch (k % 5) {
			case 0: key = 117; break;
			case 1: key = 89; break;
			case 2: key = 64; break;
			case 3: key = 19; break;
			default: key = 50; break;
			}
			a[k] ^= key;
		}
		return (new String(a)).intern();
	}
}
