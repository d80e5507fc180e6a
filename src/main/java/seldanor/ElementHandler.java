/*
 * Handles an XML element that recognises one child tag. Opening that tag hands back a single
 * reused config handler, and when that handler is added back its config is appended to the global
 * registry's entries.
 */
package seldanor;

import org.xml.sax.Attributes;

public class ElementHandler extends XmlElementAdapter {

	@Override
	public XmlHandler openChild(String name, Attributes atts) { return name.equals(tagName) ? element : null; }
	
	@Override
	public void addChild(String name, XmlHandler child) {
		// The identity check means only the handler given out by openChild causes a registry
		// entry.
		if (child == element) ConfigRegistry.instance.entries.add(element.config);
	}

	/**
	 * One handler instance serves every matching child.
	 */
	protected ConfigXmlHandler element = new ConfigXmlHandler();
	private static final String tagName;
	static {
		tagName = decode("");
	}

	// strings are stored XOR-masked with a repeating five-value key
	private static String decode(String s) {
		char[] a = s.toCharArray();
		for (int k = 0; k < a.length; k++) {
			int key;
			switch (k % 5) {
			case 0: key = 113; break;
			case 1: key = 76; break;
			case 2: key = 125; break;
			case 3: key = 119; break;
			default: key = 94; break;
			}
			a[k] ^= key;
		}
		return (new String(a)).intern();
	}
}
