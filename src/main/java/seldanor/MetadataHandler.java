/*
 * Fills an Item2 from parsed XML callbacks. Each element start replaces info with a fresh Item2.
 * Each element end stores its character text into one of four fields, chosen by the tag name.
 */
package seldanor;

import java.util.Date;

import org.xml.sax.Attributes;

public class MetadataHandler extends XmlElementAdapter {
	static {
		String[] _ps = new String[4];
		_ps[0] = "Lh8DE11IUTopTA==".intern();
		_ps[1] = "HkwUWFVOWRw2cBtZAg==".intern();
		_ps[2] = "M2ZYNRp/IhAURBs=".intern();
		_ps[3] = "TDM2GlJhHS9dfg==".intern();
		strings = _ps;
	}

	private static final String[] strings;

	Item2 info;

	@Override
	public void startElement(String tag, Attributes atts) {
		info = new Item2();
	}

	@Override
	public void endElement(String tagName, String chars) {
		if (tagName.equals(strings[1])) {
			info.text = chars;
		} else if (tagName.equals(strings[0])) {
			// Non-numeric text makes parseInt throw NumberFormatException.
			info.number = Integer.parseInt(chars);
		} else if (tagName.equals(strings[3])) {
			info.label = chars;
		} else if (tagName.equals(strings[2])) {
			// Reads fixed positions of text shaped like yyyy-mm-dd. It subtracts 1900 from the
			// year and makes the month zero-based, as the deprecated Date constructor expects.
			info.date = new Date(Integer.parseInt(chars.substring(0, 4)) - 1900, Integer.parseInt(chars.substring(5, 7)) - 1,
					Integer.parseInt(chars.substring(8, 10)));
		}
	}
}
