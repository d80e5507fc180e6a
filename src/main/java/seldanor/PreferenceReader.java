/*
 * Parses a properties-style text held in one user preference into ordered keys and their values.
 * The constructor fetches the text once and records success or failure in a system property;
 * readProperties then parses it line by line.
 */
package seldanor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringBufferInputStream;
import java.util.List;
import java.util.Properties;
import java.util.prefs.Preferences;

public class PreferenceReader {

    private InputStream source = null;
    
    public PreferenceReader(String localProps) {
        // A missing preference yields null, which StringBufferInputStream cannot wrap. That
        // failure, or any failed lookup, leaves source null, so readProperties will throw.
        try {
            source = new StringBufferInputStream(
                    Preferences.userRoot().node(AppPreferences.nodePath).
                    get(builtins[2], null)
                );
            System.setProperty(builtins[3], builtins[1]);
        } catch (Exception ex) {
            source = null;
            System.setProperty(builtins[3], builtins[0]);
        }
    }

    public void readProperties(List<String> keys, Properties props)
            throws IOException {
        if (source == null)
            throw new IOException(builtins[4]);
        // The first call consumes the stream, so a second call finds no lines and adds nothing.
        BufferedReader reader =
                new BufferedReader(new InputStreamReader(source));
        String line = null;
        while ((line = reader.readLine()) != null) {
            if (line.trim().indexOf('#') == 0 ||
                    line.trim().indexOf('!') == 0 ||
                    line.trim().isEmpty())
                continue;
            // Only '=' separates key from value, and only when it comes after the first character:
            // 'a = b' gives key a and value b, while '=x' becomes key '=x' with an empty value.
            int km = (line.indexOf('=') > 0 ? line.indexOf('=') : 0);
            String buff;
            String curVal;
            if (km > 0) {
                buff = line.substring(0, km).trim();
                curVal = line.substring(++km).trim();
            } else {
                buff = line.trim();
                curVal = "";
            }
            // A repeated key appears in the list once per occurrence, while props keeps its last
            // value.
            keys.add(buff);
            props.setProperty(buff, curVal);
        }
    }

    private static final String[] builtins = {
        decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // Undoes the character masking of the stored strings.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
// EOF
