/*
 * Holds an entry's name, description, three flags, child items, links and creation date as a plain
 * data record. Its toString renders every field after a label taken from a static table that the
 * static initializer fills when the class loads.
 */
package seldanor;

import java.util.Date;
import java.util.List;

public class EntryData
{
    public String name;
    public String description;
    public boolean enabled;
    public boolean visible;
    public boolean editable;
    List<Item> children;
    List<Item2> links;
    public Date createdDate;
    /**
     * Label texts for toString, set once by the static initializer; toString reads them in the
     * order 4, 6, 7, 0, 3, 5, 1, 2.
     */
    private static final String[] strings;
    
    @Override
    public String toString() {
        // Each label precedes one field value; a null field prints as "null" through string
        // concatenation, and each list prints through its own toString.
        return EntryData.strings[4] + this.name + EntryData.strings[6] + this.description + EntryData.strings[7] + this.enabled + EntryData.strings[0] + this.visible + EntryData.strings[3] + this.editable + EntryData.strings[5] + this.children + EntryData.strings[1] + this.links + EntryData.strings[2] + this.createdDate;
    }
    
    static {
        // Needs as many slots as encoded has entries, because each decoded entry is stored at the
        // same index.
        final String[] array = new String[8];
        final String[] encoded = { "", "", "", "", "", "", "", "" };
        for (int index = 0; index < encoded.length; ++index) {
            final char[] chars = encoded[index].toCharArray();
            int counter = 0;
            // each character is XORed with a key cycling over five values
            while (counter < chars.length) {
                int offset;
                switch (counter % 5) {
                    case 0: {
                        offset = 18;
                        break;
                    }
                    case 1: {
                        offset = 43;
                        break;
                    }
                    case 2: {
                        offset = 67;
                        break;
                    }
                    case 3: {
                        offset = 61;
                        break;
                    }
                    default: {
                        offset = 61;
                        break;
                    }
                }
                // Applying the same XOR again restores the character, so one routine both encodes
                // and decodes; positions 3 and 4 happen to use equal keys.
                chars[counter] = (char)(chars[counter] ^ offset);
                ++counter;
            }
            // Interning makes equal decoded texts share one String instance.
            array[index] = new String(chars).intern();
        }
        strings = array;
    }
}
