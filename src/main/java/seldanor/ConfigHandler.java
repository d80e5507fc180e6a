/*
 * Handles XML elements for a configuration section. An element whose name matches tagName is
 * handed to one SettingsParser that is reused. When that parser finishes as a child, its record is
 * stored in AppModel's entries under the record's key.
 */
package seldanor;

import org.xml.sax.Attributes;

public class ConfigHandler extends XmlElementAdapter {
    
    static {        
        // tagName is set once, when the class loads, before any handler instance exists.
        tagName = decode("");
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    protected SettingsParser holder;

    public ConfigHandler() {
        super();
        // A single parser serves every matching element, so addChild must read its record before
        // the next matching element fills it again.
        this.holder = new SettingsParser();
    }

    @Override
    public XmlHandler openChild(String name, Attributes a) {
        if (name.equals(tagName)) {
            return this.holder;
        }
        // Any other element name gets null.
        return null;
    }

    @Override
    public void addChild(String name, XmlHandler child) {
        // While AppConfig.guardFlag is nonzero, finished children are dropped and nothing is
        // stored.
        if (AppConfig.guardFlag != 0) {
            return;
        }
        // Compared by identity, so only the parser this handler created triggers the store.
        if (child == this.holder) {
            AppModel.instance.entries.put(this.holder.record.key, this.holder.record);
        }
    }
    
    private static final String tagName;
}
