package seldanor;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A track profile that also keeps the wind samples measured along it, sorted by altitude.
 */
public class SortContext extends SplineProfile
{
	/** Wind samples by altitude. */
	@XStreamAlias("winds")
	protected List<ElevationSample> windSamples;

	/** Whether the wind samples are applied to the track. */
	@XStreamAlias("windEnabled")
	protected boolean windEnabled;

	public SortContext()
	{
	}

	public SortContext(double offset, ElementData[] points)
	{
		super(offset, points);
	}

	public List<ElevationSample> getWindSamples()
	{
		if(windSamples==null)
			windSamples = new ArrayList<ElevationSample>();
		return windSamples;
	}

	public void clearWindSamples()
	{
		getWindSamples().clear();
	}

	public void addWindSample(int altitude, int direction, double speed)
	{
		getWindSamples().add(new ElevationSample(altitude, direction, speed));
	}

	public void sortWindSamples()
	{
		Collections.sort(getWindSamples(), new OrderedIntComparator(this));
	}

	public void setModified(boolean modified)
	{
		dirty = modified;
		if (modified)
			AppContext.getInstance().refresh();
	}

	public void setWindEnabled(boolean enabled)
	{
		windEnabled = enabled;
	}

	/**
	 * Returns the slope at the given time, interpolated between the knot points.
	 */
	public double valueAt(double time)
	{
		double[] t = getTimes();
		double[] v = getSlopes();
		if(pointCount==0)
			return 0.0;
		if(time<=t[0])
			return v[0];
		for(int i = 1; i<pointCount; i++)
			if(time<=t[i])
				return v[i-1]+(v[i]-v[i-1])*(time-t[i-1])/(t[i]-t[i-1]);
		return v[pointCount-1];
	}
}
