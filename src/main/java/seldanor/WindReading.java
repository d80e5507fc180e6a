/*
 * Jackson-bound wind value at a longitude and latitude with a status; only the value and status
 * can be read, and toString prints value, longitude and latitude.
 */
package seldanor;

import org.codehaus.jackson.annotate.JsonProperty;

final class WindReading
{
    @JsonProperty private double lng;
    @JsonProperty private double lat;
    @JsonProperty private int value;
    @JsonProperty private StatusMessage status;

    public int getValue()
    {
        return value;
    }

    public StatusMessage getStatus()
    {
        return status;
    }

    @Override
    public String toString()
    {
        return value + " " + lng + " " + lat;
    }
}
