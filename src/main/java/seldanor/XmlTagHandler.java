/*
 * Handles one XML element and fills a new ElementData from it. The element's two attributes set
 * latitude and longitude. The text of each closing child element is stored as the label, the value
 * or the description, chosen by the child's name. openChild returns null, so no separate handler
 * is opened for nested elements.
 */
package seldanor;

import org.xml.sax.Attributes;

public class XmlTagHandler extends XmlElementAdapter
{
    ElementData entry;

    @Override
    public void startElement(String localName, Attributes attrs)
    {
        // Each start element replaces entry, so endElement writes into the entry of the most
        // recent start element.
        this.entry = new ElementData(localName);
        // The empty first argument selects attributes that have no namespace.
        this.entry.setLatitude(attrs.getValue("", strings[1]));
        this.entry.setLongitude(attrs.getValue("", strings[0]));
    }

    @Override
    public XmlHandler openChild(String localName, Attributes attrs)
    {
        return null;
    }

    @Override
    public void endElement(String localName, String text)
    {
        // A child whose name matches none of the three keys leaves the entry unchanged.
        if (localName.equals(strings[3]))
        {
            this.entry.setLabel(text);
        }
        else if (localName.equals(strings[2]))
        {
            this.entry.setValue(text);
        }
        else if (localName.equals(strings[4]))
            this.entry.setDescription(text);
    }

    private static final String[] strings;

    // The lookup names are stored XOR-encoded and decoded once when the class loads.
    static
    {
        String[] encoded = { "", "", "", "", "" };
        strings = new String[encoded.length];

        for (int i = 0; i < encoded.length; i++)
            strings[i] = decode(encoded[i]);
    }

    /**
     * Uses the same XOR scheme with a repeating cycle of five keys, then interns the result so
     * equal names share one instance.
     */
    private static String decode(String s)
    {
        char[] cs = s.toCharArray();

        for (int k = 0; k < cs.length; k++)
        {
            int key;
            switch (k % 5)
            {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 22;
            }

            cs[k] = (char) (cs[k] ^ key);
        }

        return new String(cs).intern();
    }
}
