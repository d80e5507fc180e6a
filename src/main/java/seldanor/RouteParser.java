/*
 * XML element handler that builds a new ReportSection each time an element starts. Each child
 * named strings[0] is read by the shared ItemListParser, and its items are added as a row. The
 * text of elements named strings[1], strings[3] or strings[2] becomes the title, subtitle or note.
 * While GeoPoint2.callCount is not zero, empty item lists are also added, and only strings[1] is
 * checked; its text becomes the note.
 */
package seldanor;

import org.xml.sax.Attributes;

public class RouteParser extends XmlElementAdapter {

    /**
     * The same parser serves every strings[0] child; addChild takes rows only from it.
     */
    protected ItemListParser items = new ItemListParser();

    protected ReportSection result;

    @Override
    public void startElement(final String qName, final Attributes attributes) {
        // Each start replaces result, so this handler no longer holds the section of an earlier
        // element.
        result = new ReportSection();
    }

    @Override
    public XmlHandler openChild(final String qName, final Attributes attributes) {
        // Any other child name gets null instead of a handler.
        return qName.equals(strings[0]) ? items : null;
    }

    @Override
    public void addChild(final String qName, final XmlHandler handler) {
        if (handler != items) return;
        // When callCount is zero, an item list without items adds no row.
        if (GeoPoint2.callCount == 0 && items.items.isEmpty()) return;
        result.addRow(items.items);
    }

    @Override
    public void endElement(final String qName, final String text) {
        int callCount = GeoPoint2.callCount;
        boolean equals = qName.equals(strings[1]);
        // Names are checked in the order strings[1], strings[3], strings[2], and the first match
        // wins.
        if (callCount == 0) {
            if (equals) {
                result.title = text;
                return;
            }
            equals = qName.equals(strings[3]);
            if (equals) {
                result.subtitle = text;
                return;
            }
            equals = qName.equals(strings[2]);
        }
        if (equals) result.note = text;
    }

    private static final String[] strings;

    // XOR-decodes the string table
    static {
        String[] encoded = { "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ (
                        i % 5 == 0 ? 0x0A :
                        i % 5 == 1 ? 0x6E :
                        i % 5 == 2 ? 0x27 :
                        i % 5 == 3 ? 0x4B :
                        0x40));
            }
            // Each entry is built and interned once, when the class loads.
            strings[n] = new String(chars).intern();
        }
    }
}
