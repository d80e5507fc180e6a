/*
 * Holds a bearing in degrees and a distance, and converts them to and from GeoPoint2 offsets so
 * that two such vectors can be summed. The add method turns this value into a point, lets the
 * point apply the addend in polar form, and converts the result back.
 */
package seldanor;

public class BearingDistance {

    public double bearing;
    public double distance;

    public BearingDistance() {
        this(0.0, 0.0);
    }

    public BearingDistance(double bearing, double distance) {
        this.bearing = bearing;
        this.distance = distance;
    }

    public BearingDistance(GeoPoint2 pt) {
        // Bearing in degrees from the coordinate offsets.
        this.bearing =
                Math.atan2(pt.lo, pt.la) / 0.017453292519943295;
        // Negative angles are shifted into 0 to 360 only while GeoPoint2.callCount is zero; for
        // example, lo -1 and la 0 give atan2 of -90 degrees, which is stored as 270.
        if(GeoPoint2.callCount == 0 && this.bearing < 0)
            this.bearing += 360;
        // Distance is sixty times the Euclidean length of the offsets, so la 3 and lo 4 give 60 *
        // 5 = 300.
        this.distance = 60.0 *
            Math.sqrt(pt.la * pt.la + pt.lo * pt.lo);
    }

    public BearingDistance add(BearingDistance addend) {
        GeoPoint2 pt = new GeoPoint2(this);
        return new BearingDistance(pt.addPolar(addend));
    }

    public String toString() {
        return this.bearing + builtins[0] +
                this.distance + builtins[1];
    }

    private static final String[] builtins = { decode(""), decode("") };

    // Undoes the character masking of the stored strings.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Each character is XORed with a key picked by its position modulo 5, so running the
            // same pass twice restores the input.
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
// EOF
