package seldanor;

/**
 * Record with six integer values, which {@code toString} prepends to the
 * output of {@link StatusRecord}.
 *
 * @see StatusRecord
 */
class SizeRecord extends StatusRecord {

    public int first;

    public int second;

    public int third;

    public int fourth;

    public int fifth;

    public int sixth;

    /** The values ReadTask reads from a log dump. */
    public int firstSize, secondSize, count, typeIndex;

    public java.util.Date date;

    public int firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue, seventhValue, eighthValue;

    public ChannelRecord channel;

    private static final String[] decodedStrings = new String[] {
        decode(""), decode(""), decode(""), decode(""),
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
                    mask = 116;
                    break;
                case 1:
                    mask = 80;
                    break;
                case 2:
                    mask = 60;
                    break;
                case 3:
                    mask = 67;
                    break;
                default:
                    mask = 36;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Returns the six values with their labels, followed by the text of the
     * base record.
     */
    @Override
    public String toString() {
        return decodedStrings[4] + first + decodedStrings[1] + second + decodedStrings[6] + third + decodedStrings[2] + fourth + decodedStrings[3] + fifth + decodedStrings[0] + sixth + decodedStrings[5] + super.toString();
    }
}
