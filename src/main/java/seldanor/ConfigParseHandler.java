/*
 * Collects configuration entries while an XML tree is walked. A child element whose tag matches
 * the unmasked tagName is given the one shared config parser. When that parser comes back through
 * addChild, and AppConfig.state is 0, its parsed config is stored in AppModel.instance.entries
 * under its name. Any other tag gets no handler.
 */
package seldanor;

import org.xml.sax.Attributes;

public class ConfigParseHandler extends XmlElementAdapter
{
protected SettingsXmlParser config = new SettingsXmlParser();

private static final String tagName;

static {
char[] chars = "".toCharArray();
int i = 0;
// the tag name is stored XOR-masked with a repeating five-value key
while (i < chars.length)
{
	int key;
	switch (i % 5)
	{
		case 0:
			key = 19;
			break;
		case 1:
			key = 66;
			break;
		case 2:
			key = 19;
			break;
		case 3:
			key = 1;
			break;
		default:
			key = 104;
			break;
	}
	chars[i] = (char) (chars[i] ^ key);
	i++;
}
tagName = new String(chars).intern();
}

@Override
public XmlHandler openChild(String tag, Attributes attributes)
{
if (tag.equals(tagName)) return config;

return null;
}

@Override
public void addChild(String tag, XmlHandler h)
{
if (AppConfig.state != 0) return;

if (h == config) AppModel.instance.entries.put(config.config.name, config.config);

}

}
