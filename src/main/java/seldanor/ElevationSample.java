/*
 * Wind reading tied to an altitude, plus lookup of the wind at any altitude from a sorted list of
 * samples. interpolateAt clamps to the list ends and returns exact matches directly. Otherwise it
 * hands the two samples on either side to interpolateBetween, which blends direction the short way
 * round the compass and blends speed linearly.
 */
package seldanor;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.Collections;
import java.util.List;

public class ElevationSample extends Wind
{
    // Altitude of this sample
    @XStreamAlias("altitude")
    @XStreamAsAttribute
    public Integer altitude;

    private static final String TO_STRING_PART = decode("");

    public ElevationSample(int altitude, int direction, double speed)
    {
        super(direction, speed);
        this.altitude = altitude;
    }

    public ElevationSample(Wind wind)
    {
        super(wind.direction, wind.speed);
        altitude = 0;
    }

    // Interpolate wind vector at given altitude
    static public ElevationSample interpolateAt(
            List<ElevationSample> samples,
            double altitude)
    {
        // Math.round rounds halves up, so 1499.5 looks up 1500 and -0.5 looks up 0.
        return interpolateAt(samples, (int) Math.round(altitude));
    }
    static public ElevationSample interpolateAt(
            List<ElevationSample> samples,
            int altitude)
    {
        int pos;
        // Samples must be non-empty and sorted by altitude, ascending normally and descending when
        // ControlFlags.inverted is set; outside the covered range the end sample itself is
        // returned, not a copy.
        if (ControlFlags.inverted)
        {
            if (altitude >= samples.get(0).altitude)
                return samples.get(0);
            else
            if (altitude <= samples.get(samples.size() - 1).altitude)
                return samples.get(samples.size() - 1);
            pos = Collections.binarySearch(samples, new ElevationSample(altitude, 0, 0), Collections.reverseOrder(new IntValueComparator()));
            if (pos >= 0)
                return samples.get(pos);
            pos = -(pos + 1);
        }
        else
        {
            if (altitude <= samples.get(0).altitude)
                return samples.get(0);
            else
            if (altitude >= samples.get(samples.size() - 1).altitude)
                return samples.get(samples.size() - 1);

            pos = Collections.binarySearch(samples, new ElevationSample(altitude, 0, 0), new IntValueComparator());
            if (pos >= 0)
                return samples.get(pos);
            // A miss returns -(insertion point) - 1, so -3 becomes 2; because both ends were
            // handled above, pos lies in 1..size-1, and pos-1 and pos are the samples on either
            // side.
            pos = -(pos + 1);
        }

        // Interpolate between the points
        ElevationSample lhs = samples.get(pos - 1);
        ElevationSample rhs = samples.get(pos);
        return interpolateBetween(lhs, rhs, altitude);
    }

    static public ElevationSample interpolateBetween(
            ElevationSample lhs,
            ElevationSample rhs,
            int altitude)
    {
        boolean inverted = ControlFlags.inverted;
        ElevationSample intp = new ElevationSample(altitude, 0, 0);
        if (inverted)
        {
            if (Math.abs(rhs.direction - lhs.direction) >= 180)
                intp.direction -= 360;
        }
        // Gaps of up to 180 degrees are blended directly; the int cast truncates toward zero.
        if (Math.abs(rhs.direction - lhs.direction) <= 180)
            intp.direction = lhs.direction + (int) ((rhs.direction - lhs.direction) * ((double) (altitude - lhs.altitude) / (rhs.altitude - lhs.altitude)));
        else
        {
            // For wider gaps lhs is moved by 360 so the blend takes the short way, then restored
            // so the caller's sample ends unchanged. Example: 350 at 0 and 10 at 1000, asked at
            // 250: shift -360 gives -10, plus (int)(20*0.25)=5 gives -5, wrapped to 355.
            int shift = lhs.direction < rhs.direction ? 360 : -360;
            lhs.direction += shift;
            intp.direction = lhs.direction + (int) ((rhs.direction - lhs.direction) * ((double) (altitude - lhs.altitude) / (rhs.altitude - lhs.altitude)));
            lhs.direction -= shift;
            if (intp.direction >= 360)
                intp.direction -= 360;
            else
            if (intp.direction < 0)
                intp.direction += 360;
        }
        // Speed is blended without rounding: 4.0 and 8.0 at the midpoint give 6.0.
        intp.speed = lhs.speed + (rhs.speed - lhs.speed) * ((double) (altitude - lhs.altitude) / (rhs.altitude - lhs.altitude));
        return intp;
    }

    @Override
    public String toString() {
        return super.toString() + TO_STRING_PART + altitude;
    }

    // Decodes an obfuscated string constant
    private static String decode(String s)
    {
        // Each character is XORed with one of five keys chosen by its index modulo 5, so index 7
        // uses the third key; interning lets equal results share one instance.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
