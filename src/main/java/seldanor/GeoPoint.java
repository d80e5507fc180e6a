/*
 * Holds an integer astergdem value and lng and lat doubles, which Jackson fills from JSON
 * properties of the same names because each field carries @JsonProperty. Only astergdem has a
 * getter; toString reports all three.
 */
package seldanor;

import org.codehaus.jackson.annotate.JsonProperty;

final class GeoPoint {
    @JsonProperty
    private int astergdem;
    @JsonProperty
    private double lng;
    @JsonProperty
    private double lat;

    @Override
    public String toString() {
        // Joins three label strings with the values in astergdem, lng, lat order, each value
        // converted by string concatenation.
        return "" + strings[2] + astergdem + strings[0] + lng + strings[1] + lat;
    }

    public int getAstergdem() {
        return astergdem;
    }


    private static final String[] strings =
            new String[]
            {
                    decode(""), decode(""), decode("")
            };

    // XOR-decodes an embedded string
    private static String decode(String s) {
        // Each character is XORed with a key that repeats every five positions; the result is
        // interned so equal texts share one instance.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int k = i % 5;
            int value = k == 0 ? 125 : k == 1 ? 106 : k == 2 ? 70 : k == 3 ? 87 : 83;
            chars[i] = (char) (chars[i] ^ value);
        }
        return new String(chars).intern();
    }
}
