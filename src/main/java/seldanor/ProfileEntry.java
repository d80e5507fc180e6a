package seldanor;

/**
 * Holds three text fields and an optional byte payload.
 */
public class ProfileEntry {

    public String first;

    public String second;

    public String third;

    /** Binary data associated with this entry, initialised to an empty array. */
    public byte[] data = new byte[0];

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
                    mask = 111;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 125;
                    break;
                case 3:
                    mask = 12;
                    break;
                default:
                    mask = 91;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }

    @Override
    public String toString() {
        return decodedStrings[1] + first + decodedStrings[0] + second + decodedStrings[2] + third;
    }
}
