/*
 * String map filled once at construction from an AppConfig's details pair, a page index and a
 * NamedOffset's offset, each stored under one of four fixed keys.
 */
package seldanor;

import java.util.HashMap;

class SummaryMap2 extends HashMap<String, String> {
    final AppConfig document;
    final int pageIndex;
    final NamedOffset viewState;

    SummaryMap2(AppConfig document, int pageIndex, NamedOffset viewState) {
        this.document = document;
        this.pageIndex = pageIndex;
        this.viewState = viewState;

        // getDetails is called once per entry, taking its first and second parts.
        put(keys[1], document.getDetails().first);
        put(keys[3], document.getDetails().second);

        // Numbers are stored as decimal text: page 3 becomes "3".
        put(keys[2], pageIndex + "");
        put(keys[0], viewState.getOffset() + "");
    }

    private static final String[] keys = new String[]{decode(""), decode(""), decode(""), decode("")};

    // XOR-decodes an embedded string
    private static String decode(String s) {
        // Each character is XORed with a key that cycles every five positions, then interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int k = i % 5;
            int value = k == 0 ? 41 : k == 1 ? 18 : k == 2 ? 47 : k == 3 ? 22 : 57;
            chars[i] = (char) (chars[i] ^ value);
        }
        return new String(chars).intern();
    }
}
