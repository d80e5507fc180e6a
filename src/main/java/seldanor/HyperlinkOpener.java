/*
 * Handles activated hyperlinks by logging the URL and passing it to UrlChecker.browse. When browse
 * returns false, it shows an error dialog over the MainFrame2 instance and logs a severe message.
 */
package seldanor;

import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkOpener implements HyperlinkListener {
	
	final AppState state;

	HyperlinkOpener(AppState state) {
		this.state = state;
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			// getURL can return null; the null is passed on to logging and browse rather than
			// ending the handling here.
			final String url = e.getURL() == null ? null : e.getURL().toString();

			AppLogger.getLogger().info(s(3) + url + "");

			// report links that could not be handled
			if (!UrlChecker.browse(url)) {
				JOptionPane.showMessageDialog(
					MainFrame2.getInstance(),
					s(5) + url + s(4),
					s(2),
					JOptionPane.ERROR_MESSAGE
				);
				// showMessageDialog is modal, so this severe line is logged only after the dialog
				// is dismissed.
				AppLogger.getLogger().severe(s(1) + url + s(0));
			}
		}
	}

	private static final String[] strings;

	static {
		String[] encoded = { "", "", "", "", "", "" };
		// each character is XOR-ed with a rolling five-value key
		int[] key = { 13, 100, 43, 83, 2 };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] data = encoded[index].toCharArray();
			for (int pos = 0; pos < data.length; pos++) {
				data[pos] = (char)(data[pos] ^ key[pos % 5]);
			}
			strings[index] = new String(data).intern();
		}
	}

	private static String s(int i) {
		return strings[i];
	}

}
