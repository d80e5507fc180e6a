package seldanor;

import org.xml.sax.Attributes;

/**
 * Reads a state element of a store file into a setting record: its key and
 * value attributes and its text.
 */
class ParseState extends XmlElementAdapter {
	SettingRecord entry;

	@Override
	public void startElement(String name, Attributes attributes) {
		entry = new SettingRecord();
		entry.key = name;
		entry.value = attributes.getValue(0 < attributes.getLength() ? attributes.getQName(0) : name);
		entry.enabled = true;
		entry.visible = true;
	}

	@Override
	public void setText(String name, String text) {
		if (entry.value == null)
			entry.value = text;
	}
}
