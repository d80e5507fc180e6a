/*
 * Collects Item objects while an XML element is parsed. startElement begins a fresh list, and
 * openChild hands the shared itemHandler to children whose name equals tag while returning null
 * for others. addChild appends that handler's current item. startElement must run before addChild,
 * or results is still null.
 */
package seldanor;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Adapter that collects the items read by its item child element.
 */
public class XmlListHandler extends XmlElementAdapter
{

    
    /**
     * One ItemHandler serves every matching child, so its item field must hold the just-finished
     * child's item when addChild runs.
     */
    protected ItemHandler itemHandler = new ItemHandler();
    List<Item> results;
    
    @Override
    public void startElement(String uri, 
            Attributes attr) 
    {
        // Each start replaces the list, so reusing this handler for a second element drops the
        // earlier results.
        results = new ArrayList<Item>();
    }
    @Override
    public XmlHandler openChild(String eName, 
            Attributes attr) 
    {
        // equals is case-sensitive, so a name differing from tag only in case still gets null.
        if (eName.equals(tag)){
            return itemHandler;
        } else {
            return null; 
        }
    }

    @Override
    public void addChild(String eName, XmlHandler child) {
        // Compared by identity, so a child handler other than the shared itemHandler adds nothing
        // to results.
        if (itemHandler == child) {
            results.add(itemHandler.item); 
        }
    }

    
    private static final String tag = 
            decode("");

    // XOR each character with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
}
