/*
 * Builds a file path, logs it at fine level and asks UrlChecker to open it externally. The path
 * joins a string-table entry, the application base directory, another entry, the platform
 * separator, and either the action's stored property or a default entry. When opening fails, the
 * user sees an error dialog over the main frame and a severe log line is written.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** Action that opens a file in an external viewer. */

public class FileOpenAction extends AbstractAction {

	/// Constructors

	public FileOpenAction(String text) {
		super(text);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The property named by entry 8 is read twice: once to test for null and once to use it,
		// so entry 7 applies only when nothing is stored.
		String filename = le(5) + AppDirectories.baseDir +
			le(1) + File.separator +
			(getValue(le(8)) != null
				 ? getValue(le(8))
				 : le(7));
		AppLogger.getLogger().fine(le(3) + filename + "");
		// open returning false is the only failure signal handled here; the same path appears in
		// the dialog and in the log.
		if (!UrlChecker.open(filename)) {
			// Report error to user:
			JOptionPane.showMessageDialog(
				MainFrame2.getInstance(),
				le(4) + filename + le(6),
				le(0), JOptionPane.ERROR_MESSAGE);
			AppLogger.getLogger().severe(le(3) + filename + le(2));
		}
	}

    private static final String[] strings = new String[9];

    // Decodes the string table used by this class.
    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "" };
        // Each character is XORed with a key picked by its position modulo 5, so the keys repeat
        // every five characters; position 7 gives 7 % 5 = 2 and uses key 5.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 32;
                        break;

                    case 1:
                        key = 75;
                        break;

                    case 2:
                        key = 5;
                        break;

                    case 3:
                        key = 29;
                        break;

                    default:
                        key = 72;
                }
                chars[position] = (char) (chars[position] ^ key);
            }
            // The result is interned, so equal decoded strings share one instance.
            strings[index] = new String(chars).intern();
        }
    }

    /**
     * Valid indexes run from 0 to 8; any other index throws ArrayIndexOutOfBoundsException.
     */
    private static String le(int i) {
        return strings[i];
    }
}
