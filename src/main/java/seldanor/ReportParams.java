/*
 * String-to-string map of report parameters, filled once in the constructor. It holds two values
 * from the owner's getParams pair, the index as decimal text, the source's description, and the
 * label behind a fixed prefix. All keys and the prefix come from the static strings table, which
 * is built with the same positional XOR scheme.
 */
package seldanor;

import java.util.HashMap;

class ReportParams extends HashMap<String, String>
{
    /**
     * Six entries: indices 0, 2, 3, 4 and 5 serve as map keys, and index 1 is the prefix joined to
     * the label.
     */
    private static final String[] strings = fetchStrings("", "", "", "", "", "");


    final AppConfig owner;
    final int index;
    final IconEditor source;
    final String label;
    

    /**
     * Decodes the string constants.
     */
    private static String[] fetchStrings(String... values)
    {
        String[] result = new String[values.length];
        for (int n = 0; n < values.length; n++)
        {
            char[] chars = values[n].toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 40;
                        break;
                    case 1:
                        key = 107;
                        break;
                    case 2:
                        key = 63;
                        break;
                    case 3:
                        key = 24;
                        break;
                    default:
                        key = 13;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            result[n] = new String(chars).intern();
        }
        return result;
    }


    ReportParams(AppConfig newOwner, int newIndex, IconEditor newSource, String newLabel)
    {
        super();

        owner = newOwner;
        index = newIndex;
        source = newSource;
        label = newLabel;

        // getParams is called separately for each value; if two key entries were equal, the later
        // put would overwrite the earlier one.
        put(strings[3], owner.getParams().first);
        put(strings[0], owner.getParams().second);
        // Concatenation gives decimal text, so 7 becomes "7" and -1 becomes "-1".
        put(strings[4], index + "");
        put(strings[2], source.getDescription());
        // A null label gives the prefix followed by the text "null", because that is how string
        // concatenation handles null.
        put(strings[5], strings[1] + label);

    }
}
