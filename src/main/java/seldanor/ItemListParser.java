package seldanor;

import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * XML SAX handler for a list of items.
 *
 * <p>Delegates each matching child element to an {@link XmlTagHandler}
 * and collects the resulting {@link ElementData} objects into a
 * {@link Vector}.
 *
 * @see ElementData
 * @see XmlTagHandler
 */
public class ItemListParser extends XmlElementAdapter {

    /** List of parsed items. Package-private for access by {@link #addChild(String, XmlHandler)}. */
    Vector<ElementData> items;

    /** Child element handler for item elements. @see #openChild(String, Attributes) */
    protected XmlTagHandler child = new XmlTagHandler();

    private static final String decodedStrings;

    static {
        decodedStrings = decode("");
    }

    /** Reverses the XOR masking of a string table entry. */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 71;
                    break;
                case 1:
                    mask = 33;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 63;
                    break;
                default:
                    mask = 101;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Initialises the items vector when the list element starts.
     *
     * @param qName  element name
     * @param attrs  XML attributes
     */
    @Override
    public void startElement(String qName, Attributes attrs) {
        items = new Vector<>();
    }

    /**
     * Returns the child element handler for item elements.
     *
     * @param qName  name of the child element being opened
     * @param attrs  attributes passed with the child element
     * @return the child handler if {@code qName} matches the item element name,
     *         otherwise {@code null}
     */
    @Override
    public XmlHandler openChild(String qName, Attributes attrs) {
        if (qName.equals(decodedStrings)) {
            return child;
        }
        return null;
    }

    /**
     * Adds the child's entry to the list when the entry and all of its
     * label, value, {@code la} and {@code lo} fields are set.
     *
     * @param qName  name of the closing element
     * @param element the handler of the closed child element
     */
    @Override
    public void addChild(String qName, XmlHandler element) {
        if (element == child &&
            child.entry != null &&
            child.entry.label != null &&
            child.entry.value != null &&
            child.entry.la != null &&
            child.entry.lo != null) {
            items.add(child.entry);
        }
    }
}
