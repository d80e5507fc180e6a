/*
 * A Point3D that also carries a Date. It is built either from x, y, z and the timestamp or by the
 * no-argument constructor, which leaves the timestamp null. Its toString appends tag and the
 * timestamp to the Point3D text.
 */
package seldanor;

import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.util.Date;

public class TimestampedPoint extends Point3D {

    /**
     * XStream leaves this field out when its annotations are processed.
     */
    @XStreamOmitField
    public Date timestamp; 
    
    public TimestampedPoint() {}
    
    public TimestampedPoint(double x, double y, double z, Date timestamp) {
        super(x, y, z); 
        this.timestamp = timestamp; 
    }
    
    @Override
    public String toString() {
        // String concatenation turns a null timestamp into the text null rather than throwing.
        return super.toString() + tag + timestamp; 
    }
    private static final String tag = 
        decode("");

    // XOR each character with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
