/*
 * Builds a list from an XML element's children. startElement resets the list. openChild hands each
 * child whose tag equals childTag to one shared MetadataHandler and declines the rest. addChild
 * appends that handler's info as each child completes. Since a single handler serves every child,
 * the list holds whatever info refers to at each addChild call.
 */
package seldanor;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class RecordListParser extends XmlElementAdapter {
    List<Item2> items;
    protected MetadataHandler childHandler = new MetadataHandler();


    @Override
    public void startElement(String name, Attributes atts){
        // Recreated on every start, so each parent element begins with an empty list; items stays
        // null until the first startElement.
        items = new ArrayList<Item2>();
    }

    @Override
    public XmlHandler openChild(String name, Attributes atts) {
        if (name.equals(childTag)) {
            return childHandler;
        }
        return null;
    }

    @Override
    public void addChild(String name, XmlHandler child) {
        // The identity check collects only children opened through openChild above.
        if (child == childHandler) {
            items.add(childHandler.info);
        }
    }

    private static final String childTag;

    static {
        // Each character is XORed with a key that cycles every five positions, then interned.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int k = i % 5;
            char c = chars[i];
            char value = 0 != k ?
                    1 != k ?
                            2 != k ?
                                    3 != k ?
                                            '\u0012' :
                                            '\u001e' :
                                    '>' :
                            '>' :
                    'U';
            chars[i] = (char) (c ^ value);
        }
        childTag = new String(chars).intern();
    }
}
