package seldanor;

import java.util.HashMap;

/**
 * Map of settings taken from the application configuration and the
 * current session.
 *
 * @see AppConfig
 * @see Session
 */
class ConfigMap extends HashMap<String, String> {

    final Session session;

    final AppConfig config;

    /**
     * Constructs the map with two values of the active configuration entry
     * and the session id.
     *
     * @param config   the application configuration
     * @param session  the active session
     */
    ConfigMap(AppConfig config, Session session) {
        this.config = config;
        this.session = session;
        this.put(decodedStrings[1], this.config.getActive().code + "");
        this.put(decodedStrings[2], this.config.getActive().name);
        this.put(decodedStrings[0], this.session.id + "");
    }

    private static final String[] decodedStrings = new String[] {
        decode(""), decode(""), decode("")
    };

    /** Reverses the XOR masking of a string table entry. */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 48;
                    break;
                case 1:
                    mask = 92;
                    break;
                case 2:
                    mask = 103;
                    break;
                case 3:
                    mask = 46;
                    break;
                default:
                    mask = 9;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }
}
