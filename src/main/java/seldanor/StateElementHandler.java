/*
 * SAX handler that returns one shared ParseState for elements matching the decoded tag name and,
 * when that child is added back, stores its entry in AppModel.instance.entries.
 */
package seldanor;

import org.xml.sax.Attributes;

public class StateElementHandler extends XmlElementAdapter {
	private static final String tagName;
	static {
		// XOR-decodes the tag name
		char[] data = "".toCharArray();
		for (int n = data.length, i = 0; n > i; i++)
			data[i] ^= (i % 5 == 0 ? 119 : (i % 5 == 1 ? 34
				: (i % 5 == 2 ? 65 : (i % 5 == 3 ? 33 : 32))));
		tagName = (new String(data)).intern();
	}

	protected ParseState        state   = new ParseState();

	@Override
	public void addChild(String token, XmlHandler handler) {
		// While AppConfig.stateCounter is nonzero nothing is stored; entries are keyed by
		// entry.key, so a repeated key overwrites the earlier one.
		if (AppConfig.stateCounter != 0)
			return;
		if (handler == state) {
			AppModel.instance.entries.put(state.entry.key, state.entry);
		}
	}

	@Override
	public XmlHandler openChild(String name, Attributes attributes) {
		if (name.equals(tagName)) {
			return state;
		}
		return null;
	}
}
