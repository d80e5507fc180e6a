/*
 * HashMap filled once at construction with four entries: both halves of the config's header pair,
 * the log entry's number as a string, and the timestamp in the config's date format. Its keys come
 * from the class's decoded string table, and the constructor arguments stay in the fields.
 */
package seldanor;

import java.util.Date;
import java.util.HashMap;

class ReportInfoMap extends HashMap<String, String> {

	final FlightLog entry;
	final Date timestamp;
	final AppConfig owner;

	/// Constructor

	ReportInfoMap(AppConfig config, FlightLog entry, Date timestamp) {
		this.owner = config;
		this.entry = entry;
		this.timestamp = timestamp;
		// getHeaderPair() is called once per half, so both values come from separate calls.
		put(le(3), this.owner.getHeaderPair().first);
		put(le(2), this.owner.getHeaderPair().second);
		// Appending "" turns the number into its decimal string form.
		put(le(0), this.entry.getNumber() + "");
		// The constructor throws NullPointerException if the config, entry or timestamp is null.
		put(le(1), AppConfig.DATE_FORMAT.format(this.timestamp));
	}

    private static final String[] strings = new String[4];

    // Decodes the string table used by this class.
    static {
        String[] encoded = { "", "", "", "" };
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            // Uses the same scheme as other string tables: key chosen by position modulo 5,
            // applied with XOR.
            for (int position = 0; position < chars.length; position++) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 122;
                        break;

                    case 1:
                        key = 29;
                        break;

                    case 2:
                        key = 41;
                        break;

                    case 3:
                        key = 5;
                        break;

                    default:
                        key = 88;
                }
                chars[position] = (char) (chars[position] ^ key);
            }
            strings[index] = new String(chars).intern();
        }
    }

    /**
     * Index must be 0 to 3.
     */
    private static String le(int i) {
        return strings[i];
    }
}
