package seldanor;

import org.xml.sax.Attributes;

// Reads one item element of a list into an Item.
public class ItemHandler extends XmlElementAdapter {
    Item item;

    @Override
    public void startElement(String name, Attributes atts) {
        item = new Item();
        for (int i = 0; i < atts.getLength(); i++)
            item.values.put(atts.getQName(i), atts.getValue(i));
    }

    @Override
    public void endElement(String name, String text) {
        item.values.put(name, text);
    }
}
