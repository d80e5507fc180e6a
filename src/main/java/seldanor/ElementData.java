/*
 * Describes a track point that adds a tag, text labels, a sampled amount, a time in seconds and an
 * optional date to the coordinates la and lo from GeoPoint2. The factories chain: createWithDate
 * turns its date into whole seconds and calls createWithTimestamp, which calls create and then
 * sets both coordinates. The string setters parse coordinate text. toString prints the coordinates
 * only when both are set.
 */
package seldanor;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.Date;

/**
 * A track point: position, value (altitude) and time, with the labels read from a track file.
 */
public class ElementData extends GeoPoint2
{
	/** Element name the point was read under. */
	public String tag;

	public String label;

	public String value;

	public String description;

	/** Altitude or other sampled value. */
	@XStreamAlias("a")
	public Double amount;

	/** Time in seconds. */
	@XStreamAlias("t")
	public Double time;

	public Date date;

	public ElementData()
	{
	}

	public ElementData(String tag)
	{
		this.tag = tag;
	}

	public static ElementData create(String tag, double amount, double time)
	{
		ElementData point = new ElementData(tag);
		point.amount = amount;
		point.time = time;
		return point;
	}

	public static ElementData createWithDate(String tag, double la, double lo, double amount, Date date)
	{
		// Milliseconds are divided by 1000 with truncation: a date 1500 ms after the epoch gives a
		// time of 1.0.
		ElementData point = createWithTimestamp(tag, la, lo, amount, date.getTime() / 1000L);
		point.date = date;
		return point;
	}

	public static ElementData createWithTimestamp(String tag, double la, double lo, double amount, long time)
	{
		ElementData point = create(tag, amount, time);
		point.la = la;
		point.lo = lo;
		return point;
	}

	public void setLatitude(String text)
	{
		// Null text clears the coordinate. Text that is not a number makes Double.valueOf throw
		// NumberFormatException.
		la = text != null ? Double.valueOf(text) : null;
	}

	public void setLongitude(String text)
	{
		lo = text != null ? Double.valueOf(text) : null;
	}

	public void setLabel(String text)
	{
		label = text;
	}

	public void setValue(String text)
	{
		value = text;
	}

	public void setDescription(String text)
	{
		description = text;
	}

	/** Distance in metres. */
	public double distanceTo(ElementData other)
	{
		return distanceMeters(other);
	}

	@Override
	public String toString()
	{
		return (la != null && lo != null ? super.toString() : "") + " " + amount + " " + time;
	}
}
