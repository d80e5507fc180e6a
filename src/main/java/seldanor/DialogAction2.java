/*
 * A Swing action that opens its stored target through UrlChecker. A failed browse brings up an
 * error dialog and a severe log entry. Its label, value keys and messages all come from the string
 * table built in the static initializer.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class DialogAction2 extends AbstractAction {

    public DialogAction2(String target, String buttonText, ImageIcon icon, boolean enabled) {
	super(strings[1] + buttonText + strings[0]);
	this.setEnabled(enabled);
	putValue(strings[4], target);
	putValue(strings[2], icon);
	putValue(strings[3], target);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	AppLogger.getLogger().finest(
		strings[8] + getValue(strings[3]) + "");
	// Browsing and the dialog happen only in mode 0; any other mode goes straight to the severe
	// log entry below.
	if (Settings.mode == 0) {
	    if (UrlChecker.browse((String) getValue(strings[3])))
		return;
	    JOptionPane.showMessageDialog(MainFrame2.getInstance(),
		    strings[5] + getValue(strings[3])
			    + strings[9], strings[6],
		    JOptionPane.ERROR_MESSAGE);
	}
	AppLogger.getLogger().severe(
		strings[7] + getValue(strings[3]) + strings[10]);
    }

    private static final String[] strings;

    static {
	final String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
	final String[] s = new String[encoded.length];
	for (int n = 0; n < encoded.length; n++)
	    s[n] = decode(encoded[n]);
	strings = s;
    }

    // Reverses the XOR masking of the string constants.
    private static String decode(final String str) {
	final char[] ca = str.toCharArray();
	for (int i = 0; i < ca.length; i++) {
	    // The mask cycles through five values by position, so index 7 uses 7 % 5 = 2 and is XORed
	    // with 50.
	    switch (i % 5) {
	    case 0:
		ca[i] ^= 84;
		break;
	    case 1:
		ca[i] ^= 61;
		break;
	    case 2:
		ca[i] ^= 50;
		break;
	    case 3:
		ca[i] ^= 27;
		break;
	    default:
		ca[i] ^= 70;
		break;
	    }
	}
	return new String(ca).intern();
    }
}
