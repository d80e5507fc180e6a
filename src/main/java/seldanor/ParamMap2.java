/*
 * String map that is filled with three entries when it is built. Two values come from the first
 * and second parts of config.getPair(), and the third is the id as text. The keys come from
 * STRINGS, which the static block fills when the class loads, before any constructor runs.
 */
package seldanor;

import java.util.HashMap;

class ParamMap2 
extends HashMap<String, String> {

    ParamMap2(AppConfig config, int id) {
        super();
        this.owner = config;
        this.index = id;
        // Keys are taken in the order 2, 0, 1.
        this.put(STRINGS[2], config.getPair().first);
        this.put(STRINGS[0], config.getPair().second);
        // Concatenating with an empty string gives the decimal form, so id 7 is stored as "7".
        this.put(STRINGS[1], id + "");
    }
    
    static {        
        STRINGS = new String[]{decode(""), decode(""), decode("")};
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * The same id is kept as an int here and stored as text in the map.
     */
    final int index;
    final AppConfig owner;
    private static final String[] STRINGS;
}
