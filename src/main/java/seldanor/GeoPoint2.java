/*
 * Holds a latitude and longitude in degrees, serialized as lat and lon. It computes great-circle
 * distance and bearing and adds offsets componentwise. A polar offset is first turned into a
 * planar degree offset.
 */
package seldanor;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class GeoPoint2
{

    public GeoPoint2()
    {
    }
    
    public GeoPoint2(double latitude, double longitude)
    {
        this.la = latitude;
        this.lo = longitude;
    }
    
    /**
     * Both axes use 60 nm per degree. For example, bearing 90 and distance 60 give la about 0 and
     * lo 1.
     */
    public GeoPoint2(BearingDistance polar)
    {
        la = polar.distance / 60. * Math.cos(polar.bearing * (Math.PI / 180.));
        lo = polar.distance / 60. * Math.sin(polar.bearing * (Math.PI / 180.));
    }

    // Haversine formula; 6875.49... = 2 * 60 * 180 / PI (one nautical mile per arc minute)
    public double distanceNm(GeoPoint2 other)
    {
        return 6875.493541569879 * Math.asin(Math.sqrt(
            Math.pow(Math.sin(Math.PI / 180. * (other.la - la) / 2.), 2.) +
            Math.cos(Math.PI / 180. * other.la) * Math.cos(Math.PI / 180. * la) *
                Math.pow(Math.sin(Math.PI / 180. * (other.lo - lo) / 2.), 2.)));
    }
    
    public double distanceMeters(GeoPoint2 other)
    {
        return 1852 * distanceNm(other);
    }

    /**
     * Returns degrees clockwise from north. Tracing from 0,0, a target at 1,0 gives 0, and a
     * target at 0,1 gives 90.
     */
    public double bearingTo(GeoPoint2 other)
    {
        return (Math.PI - Math.atan2(
            Math.sin(Math.PI / 180. * (other.lo - lo)) * Math.cos(Math.PI / 180. * la),
            Math.cos(Math.PI / 180. * other.la) * Math.sin(Math.PI / 180. * la) -
                Math.sin(Math.PI / 180. * other.la) * Math.cos(Math.PI / 180. * la) * Math.cos(Math.PI / 180. * (other.lo - lo))
            )) / (Math.PI / 180.);
    }

    public BearingDistance bearingAndDistanceTo(GeoPoint2 other)
    {
        return new BearingDistance(bearingTo(other), distanceNm(other));
    }

    /**
     * Plain degree sums with no wrapping at the poles or the 180th meridian.
     */
    public GeoPoint2 add(GeoPoint2 other)
    {
        return new GeoPoint2(la + other.la, lo + other.lo);
    }

    public GeoPoint2 addPolar(BearingDistance polar)
    {
        return add(new GeoPoint2(polar));
    }

    @Override
    public String toString() 
    {
        return String.format(formatPattern,
            Math.abs(la), la >= 0 ? 'N' : 'S',
            Math.abs(lo), lo >= 0 ? 'E' : 'W');
    }

    private static final String formatPattern = "";

    /**
     * The no-argument constructor leaves both fields null. Every method unboxes them, so set both
     * before calling one.
     */
    public @XStreamAlias("lat") Double la;
    public @XStreamAlias("lon") Double lo;
    public static int callCount;

}
