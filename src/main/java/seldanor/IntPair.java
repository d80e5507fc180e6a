/*
 * Holds two ints and prints them after two label constants that are decoded once, when the class
 * loads.
 */
package seldanor;

public class IntPair
{
    public int first ;
    public int second;

    @Override
    public String toString()
    {
        return IntPair.strings[0] + first + IntPair.strings[1] + second;
    }

    /**
     * Filled by the static block; index 0 goes before first and index 1 goes before second in
     * toString.
     */
    private static final String[] strings;
    static {
        String[] encoded = { "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            strings[i] = decode(encoded[i]);
    }

    // Decodes an obfuscated string constant
    private static String decode(String s)
    {
        // Each character is XORed with the key chosen by its index modulo 5, and the result is
        // interned so equal constants share one instance.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
