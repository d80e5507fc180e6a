/*
 * XStream-mapped wind pair whose direction and speed are written as attributes; getValue answers
 * the speed alone, and toString joins both as direction/speed, so 270 and 5.5 give 270/5.5.
 */
package seldanor;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A wind measurement: direction in degrees and speed.
 */
public class Wind
{
    @XStreamAsAttribute
    public int direction;

    @XStreamAsAttribute
    public double speed;

    public Wind()
    {
    }

    public Wind(int direction, double speed)
    {
        this.direction = direction;
        this.speed = speed;
    }

    public double getValue()
    {
        return speed;
    }

    @Override
    public String toString()
    {
        return direction + "/" + speed;
    }
}
