/*
 * Map holding report header entries, filled once in the constructor. Two entries come from the
 * config's header pair, and a third holds the given date formatted with AppConfig's shared format.
 */
package seldanor;

import java.util.Date;
import java.util.HashMap;

class ReportHeaders extends HashMap<String, String>
{
    /**
     * Kept alongside its formatted map entry.
     */
    final Date date;
    final AppConfig info;

    private static final String FIRST_KEY = unmask("");
    private static final String SECOND_KEY = unmask("");
    private static final String DATE_KEY = unmask("");

    //strings are stored XOR-masked with a five-step cycle
    private static String unmask(final String masked)
    {
        final char[] chars = masked.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int k;
            switch(i % 5)
            {
                case 0: k = 98; break;
                case 1: k = 17; break;
                case 2: k = 47; break;
                case 3: k = 84; break;
                default: k = 97; break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }

    ReportHeaders(final AppConfig config, final Date date)
    {
        info = config;
        this.date = date;
        // Two keys that compare equal would let the later put overwrite the earlier one.
        put(FIRST_KEY, info.getHeaderPair().first);
        put(SECOND_KEY, info.getHeaderPair().second);
        put(DATE_KEY, AppConfig.dateFormat.format(date));
    }
}
