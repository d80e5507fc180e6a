/*
 * Value read from JSON that holds a longitude, a latitude and an srtm3 value; only srtm3 has a
 * getter, and toString labels all three with decoded constants.
 */
package seldanor;

import org.codehaus.jackson.annotate.JsonProperty;

final class SrtmPoint
{
    @JsonProperty private double lng;
    @JsonProperty private double lat;
    @JsonProperty private int    srtm3;

    private static final String[] strings;
    static {
        String[] encoded = { "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            strings[i] = decode(encoded[i]);
    }

    // Decodes an obfuscated string constant
    private static String decode(String s)
    {
        // Each character is XORed with one of five keys chosen by its index modulo 5; strings[2],
        // [0] and [1] then label srtm3, lng and lat in toString.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public int getSrtm3()
    {
        return srtm3;
    }

    @Override
    public String toString()
    {
        return strings[2] + srtm3 + strings[0] + lng + strings[1] + lat;
    }

}
