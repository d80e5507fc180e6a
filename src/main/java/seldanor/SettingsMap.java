/*
 * HashMap filled at construction with two entries, the first and second values from the AppConfig,
 * stored under two keys decoded by the static initializer. The config is kept in a field, and the
 * constructor is the only code here that reads it.
 */
package seldanor;

import java.util.HashMap;

class SettingsMap extends HashMap<String, String> {
    final AppConfig settings;

    SettingsMap(AppConfig appConfig) {
        this.settings = appConfig;
        // getValues is called once per entry, so the two values come from two separate calls. If
        // both decoded keys were equal, the second put would replace the first and the map would
        // hold one entry.
        put(keys[0], this.settings.getValues().first);
        put(keys[1], this.settings.getValues().second);
    }

    private static final String[] keys;

    static {
        String[] encoded = {"", ""};
        String[] out = new String[encoded.length];
        // Each key char is XORed with 29, 89, 95, 92 or 1 by position mod 5, so the fifth char,
        // position 4, uses 1. The decoded key is then interned.
        for (int n = 0; n < encoded.length; n++) {
            char[] in = encoded[n].toCharArray();
            int pos = 0;
            // each char is XORed with a rotating five-value key; the first char is always decoded
            while (pos < in.length) {
                char mask;
                switch (pos % 5) {
                    case 0:
                        mask = 29;
                        break;
                    case 1:
                        mask = 89;
                        break;
                    case 2:
                        mask = 95;
                        break;
                    case 3:
                        mask = 92;
                        break;
                    default:
                        mask = 1;
                }

                in[pos] = (char) (in[pos] ^ mask);
                ++pos;
            }

            out[n] = (new String(in)).intern();
        }
        keys = out;
    }
}
