/*
 * Builds a link from the base URL, table strings and the URL-encoded subject and body of the
 * prepared settings, stores it under two action keys, then runs the parent action. Any exception
 * while building or running is swallowed, so a failing click has no visible effect.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.net.URLEncoder;

import javax.swing.ImageIcon;

class LinkAction extends DialogAction2 {

	final Actions owner;

	LinkAction(Actions actions, String target, String buttonText, ImageIcon icon, boolean enabled) {
		super(target, buttonText, icon, enabled);
		owner= actions;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
		  // The order is base URL, strings[1], encoded subject, strings[4], encoded body;
		  // strings[0] is the charset name given to URLEncoder.
		  String link = Settings.getBaseUrl() + strings[1] + 
		                      URLEncoder.encode(Settings.prepare().getSubject(), strings[0]) +
		                      strings[4] + URLEncoder.encode(Settings.prepare().getBody(), strings[0]);
      // Both values are set before super.actionPerformed so the parent action reads the new link.
      putValue(strings[2], link);
      putValue(strings[3], link);
      super.actionPerformed(event);
		} catch(Exception ex) {
		}
	}
	
	private static final String[] strings;

	// XOR-decodes the string table
	static {
		String[] encoded = { "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				// The XOR key repeats every five characters, chosen by index modulo 5.
				chars[i] = (char) (chars[i] ^ (
						i % 5 == 0 ? 0x31 :
						i % 5 == 1 ? 0x54 :
						i % 5 == 2 ? 0x55 :
						i % 5 == 3 ? 0x0F :
						0x1F));
			}
			strings[n] = new String(chars).intern();
		}
	}
}
