package seldanor;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * A profile made of timed waypoints, with slopes and accelerations computed at each waypoint, plus timed annotations.
 */
public class SplineProfile implements RecordSource
{
	/** Modification flag. */
	public transient boolean dirty = false;

	/** The version of this record. */
	public transient int version;

	/** Offset added to the point values when computing accelerations. */
	@XStreamAlias("qne")
	public double offset = 0.0;

	/** The <code>points.size</code> value after the vector is converted to the <code>pointArray</code> array. */
	protected transient int pointCount = 0;

	/** Whether the double[] arrays are allocated. */
	protected transient boolean arraysAllocated = false;

	/** Whether the slopes and accelerations have been computed. */
	protected transient boolean splinesReady = false;

	/** List of points. */
	public transient Vector<ElementData> points = new Vector<ElementData>();

	/** Array of points, converted from the vector while in memory. */
	public transient ElementData[] pointArray;

	/** List of key points being saved to/restored from the file. */
	@XStreamAlias("waypoints")
	WaypointList waypoints;

	/** Knot times. */
	protected transient double[] times;

	/** Knot values. */
	protected transient double[] values;

	/** Smoothed slopes at the knot locations. */
	protected transient double[] slopes;

	/** Smoothed accelerations at the knot locations. */
	protected transient double[] accelerations;

	/** List of timed annotations. */
	protected transient ArrayList<Annotation> notes;

	/** List of timed annotations being saved to/restored from the file. */
	@XStreamAlias("annotations")
	protected AnnotationList annotationStore;

	/** Display strings, decoded at class load. */
	private static final String[] strings;

	static
	{
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", ""
		};
		for(int n = 0; n<encoded.length; n++)
			encoded[n] = decode(encoded[n]);
		strings = encoded;
	}

	/**
	 * Reverses the XOR applied to the stored strings.
	 */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for(int i = 0; i<chars.length; i++)
		{
			int key;
			switch(i%5)
			{
				case 0:
					key = 55;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 96;
					break;
				case 3:
					key = 77;
					break;
				default:
					key = 68;
					break;
			}
			chars[i] = (char)(chars[i]^key);
		}
		return new String(chars).intern();
	}

	/**
	 * Stores the waypoints and annotations in their serializable forms.
	 */
	protected Object writeReplace()
	{
		WaypointList list;
		if(pointArray!=null && pointArray.length>0)
			list = new WaypointList(pointArray);
		else
			list = null;
		waypoints = list;
		
		annotationStore = (notes!=null ? new AnnotationList(notes) : null);
		
		return this;
	}

	/**
	 * Restores the waypoints if read from xml.
	 */
	protected Object readResolve()
	{
		pointArray = (waypoints!=null ? waypoints.toArray() : new ElementData[0]);
		pointCount = pointArray.length;
		waypoints=null;
		
		// restore annotations
		if(annotationStore!=null)
		{
			notes = annotationStore.toList();
			annotationStore = null;
		}
		return this;
	}

	/**
	 * Creates an empty profile.
	 */
	public SplineProfile()
	{
	}

	/**
	 * Creates a Profile from the supplied waypoints and offset. The input is used directly without copying.
	 * 
	 * @param offset
	 *            The offset of the profile.
	 * @param points
	 *            List of waypoints.
	 */
	public SplineProfile(double offset, ElementData[] points)
	{
		// fill in fields. use these arrays directly, without copying
		this.offset = offset;
		this.pointArray = points;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getPointCount() */
	@Override
	public int getPointCount()
	{
		return pointCount;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getCount() */
	@Override
	public int getCount()
	{
		this.computeSplines(false);
		return pointCount;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getSpeed() */
	@Override
	public double getSpeed()
	{
		// the highest rate along the profile
		double max = 0.0;
		for(double slope : getSlopes())
			if(slope>max)
				max = slope;
		return max;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getName() */
	@Override
	public String getName()
	{
		return getClass().getSimpleName();
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getOffset() */
	@Override
	public double getOffset()
	{
		return offset;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#prepareArrays() */
	@Override
	public SplineProfile prepareArrays()
	{
		if(!arraysAllocated)
		{
			// are points in a vector?
			if(pointArray==null)
			{
				// yes, convert to an array
				if(points!=null)
				{
					pointCount = points.size();
					pointArray = points.toArray(new ElementData[0]);
					points = null;
				}
			}
			else
				pointCount = pointArray.length;
			// allocate
			times = new double[pointCount];
			values = new double[pointCount];
			slopes = new double[pointCount];
			accelerations = new double[pointCount];
			arraysAllocated = true;
		}
		return this;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#removeClosePoints(int, int) */
	@Override
	public void removeClosePoints(int elapsedTime, int canopyTime)
	{
		// get pointer to source of data
		ElementData[] source;
		if(pointArray!=null)
			source = pointArray;
		else
			source = points.toArray(new ElementData[0]);

		// Temp container for points.
		Vector<ElementData> tempPoints = new Vector<ElementData>();

		// keep each point that isn't too close to the previously kept one
		ElementData lastPoint = null;
		for(ElementData point : source)
		{
			boolean deleteThis = false;
			if(lastPoint!=null && point.time>elapsedTime+10 && point.time<canopyTime-10)
				if(point.time-lastPoint.time<10.0)
				{
					// remove this point, it's within 10 seconds of last point
					deleteThis = true;
				}
			if(!deleteThis)
			{
				lastPoint = point;
				tempPoints.add(point);
			}
		}

		// reset points and pointArray to reflect this change
		points = tempPoints;
		pointArray = null;
		arraysAllocated = false;
		splinesReady = false;

		// update the spline
		computeSplines(true);
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#computeSplines(boolean) */
	@Override
	public SplineProfile computeSplines(boolean force)
	{
		// check if need to do anything
		if(splinesReady && !force)
			return this;
		
		// make sure everything is initialized
		prepareArrays();

		// clear first/last point slopes
		if(pointCount>0)
			slopes[0] = Double.NaN;
		if(pointCount>1)
			slopes[pointCount-1] = Double.NaN;

		// calculate interior point slopes
		if(pointCount>=2)
		{
			for(int i = 1; i<pointCount-1; i++)
				slopes[i] = (pointArray[i-1].amount-pointArray[i+1].amount)/(pointArray[i+1].time-pointArray[i-1].time);

			// set endpoints
			slopes[0] = (pointArray[0].amount-pointArray[1].amount)/(pointArray[1].time-pointArray[0].time);
			slopes[pointCount-1] = (pointArray[pointCount-2].amount-pointArray[pointCount-1].amount)/(pointArray[pointCount-1].time-pointArray[pointCount-2].time);
		}

		// compute knot points in normal double arrays, in the same order as slopes
		for(int i = 0; i<pointCount; i++)
		{
			times[i] = pointArray[i].time;
			values[i] = pointArray[i].amount;
			accelerations[i] = MathUtil.acceleration(slopes[i], pointArray[i].amount.doubleValue()+offset);
		}

		// smooth
		slopes = ArraySmoother.smoothRepeated(slopes, 3);
		accelerations = ArraySmoother.smoothRepeated(accelerations, 3);
		
		// done
		splinesReady = true;
		
		return this;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#removePoint(int, double, double) */
	@Override
	public void removePoint(int row, double x, double dx)
	{
		// find first waypoint within the tolerance of x
		int k;
		for(k = 0; k<pointCount; k++)
			if(Math.abs(pointArray[k].time.doubleValue()-x)<=dx)
				break;

		if(k<pointCount)
		{
			// copy every point except the found one
			ElementData[] temp = new ElementData[pointCount-1];
			for(int i = 0; i<k; i++)
				temp[i] = pointArray[i];
			for(int i = k; i<pointCount-1; i++)
				temp[i] = pointArray[i+1];

			// replace
			pointArray = temp;
			pointCount--;
			arraysAllocated = false;

			// rebuild spline
			computeSplines(true);
		}

		// updates
		ChangeNotifier.getInstance().firePropertyChange(this, strings[0], ServiceLocator.getModel().getRow(row));
		ServiceLocator.getModel().getRow(row).touch();
		ServiceLocator.getModel().refresh();
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#trimStart(int, double, double) */
	@Override
	public void trimStart(int row, double x, double dx)
	{
		// find first waypoint at least dx after x
		int k = 0;
		for(k = 0; k<pointCount; k++)
		{
			// get difference between current x and point time
			double t = pointArray[k].time-x;
			if(t>=dx)
				break;
		}

		// 0 is never good
		if(0<k && k<pointCount)
		{
			// start new array, based on key index
			ElementData[] temp = new ElementData[pointCount-k];

			// copy from index to end
			for(int i = k; i<pointCount; i++)
				temp[i-k] = pointArray[i];

			// replace
			pointArray = temp;
			pointCount -= k;
			arraysAllocated = false;

			// rebuild spline
			computeSplines(true);
		}

		// updates
		ChangeNotifier.getInstance().firePropertyChange(this, strings[0], ServiceLocator.getModel().getRow(row));
		ServiceLocator.getModel().getRow(row).touch();
		ServiceLocator.getModel().refresh();
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#trimEnd(int, double, double) */
	@Override
	public void trimEnd(int row, double x, double dx)
	{
		// find last waypoint still within tolerance
		int k = 0;
		for(int i = pointCount-1; i>0; i--)
		{
			// get difference between current x and point time
			double t = pointArray[i].time-x;
			if(t>dx)
				continue;
			// else this point is within dx
			k = i;
			break;
		}

		if(k>0)
		{
			// copy all points up to and including the key one into a new array
			ElementData[] temp = new ElementData[k+1];
			for(int i = 0; i<=k; i++)
				temp[i] = pointArray[i];

			// replace pointArray
			pointArray = temp;
			pointCount = k+1;
			arraysAllocated = false;

			// recompute spline
			computeSplines(true);
		}

		// updates
		ChangeNotifier.getInstance().firePropertyChange(this, strings[0], ServiceLocator.getModel().getRow(row));
		ServiceLocator.getModel().getRow(row).touch();
		ServiceLocator.getModel().refresh();
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#shiftTime(int, double) */
	@Override
	public void shiftTime(int row, double dt)
	{
		// get row being adjusted
		DataRow record = ServiceLocator.getModel().getRow(row);
		int lastBeforeZero = 0;

		// adjust time of each waypoint, remembering the last one at or before 0
		for(int i = 0; i<pointCount; i++)
		{
			ElementData s = pointArray[i];
			s.time -= dt;
			if(pointArray[i].time<=0.0)
				lastBeforeZero = i;
		}

		// adjust freefall time as well
		if(record.getFreefallTime()!=0)
			if(record.getFreefallTime()>dt)
				record.setFreefallTime((int)(record.getFreefallTime()-dt));

		// move the record's timestamp by dt
		Date d = record.getDate();
		record.setTimestampFromDate(new Date(d.getTime()+Math.round(dt*1000.0)));

		// extrapolate the value at time 0 from the points around it
		record.setExit((int)Math.round(pointArray[lastBeforeZero].amount.doubleValue()-(pointArray[lastBeforeZero+1].amount.doubleValue()-pointArray[lastBeforeZero].amount.doubleValue())*(pointArray[lastBeforeZero].time.doubleValue()/(pointArray[lastBeforeZero+1].time.doubleValue()-pointArray[lastBeforeZero].time.doubleValue()))));

		// adjust annotations
		if(notes!=null)
			for(Annotation ann : notes)
				ann.x -= dt;

		// update gui
		adjustPoint(record);
		record.setMode(ImportMode.Manual);
		record.touch();
		ServiceLocator.getModel().fireTableRowsUpdated(RowState.selectedRows[0], RowState.selectedRows[0]);
		ChangeNotifier.getInstance().firePropertyChange(this, strings[0], record);
		ServiceLocator.getModel().refresh();
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#setFreefallEnd(int, double) */
	@Override
	public void setFreefallEnd(int row, double time)
	{
		DataRow record = ServiceLocator.getModel().getRow(row);

		// find the last waypoint at or before the given time, short of the final one
		int k = 0;
		for(int i = 0; i<pointCount-1; i++)
			if(pointArray[i].time<=time)
				k = i;

		record.setCanopyTime((int)Math.round(record.getCanopyTime()-(time-record.getFreefallTime())));
		record.setFreefallTime((int)Math.round(time));
		record.setOpen((int)Math.round(pointArray[k].amount.doubleValue()+(pointArray[k+1].amount.doubleValue()-pointArray[k].amount.doubleValue())*((time-pointArray[k].time.doubleValue())/(pointArray[k+1].time.doubleValue()-pointArray[k].time.doubleValue()))));

		// update gui
		adjustPoint(record);
		record.setMode(ImportMode.Manual);
		record.touch();
		ServiceLocator.getModel().fireTableRowsUpdated(RowState.selectedRows[0], RowState.selectedRows[0]);
		ChangeNotifier.getInstance().firePropertyChange(this, strings[0], record);
		ServiceLocator.getModel().refresh();
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#adjustPoint(seldanor.DataRow) */
	@Override
	public void adjustPoint(DataRow record)
	{
		double freefall = record.getFreefallTime();
		if(freefall<1.0)
			return;
		computeSplines(false);

		// find the last point before time 0 and the last point before the end of freefall
		int start = 0;
		int end = 0;
		for(int i = 0; i<pointCount; i++)
		{
			if(pointArray[i].time<0.0)
				start = i;
			if(pointArray[i].time<freefall)
				end = i;
		}

		// average and maximum slope over that range
		double average = 0.0;
		double max = 0.0;
		for(int i = start; i<end; i++)
		{
			average += slopes[i];
			if(slopes[i]>max)
				max = slopes[i];
		}
		average /= (double)(end-start);
		if(average<0.0)
			average = 0.0;
		if(max<0.0)
			max = 0.0;
		record.setAvgSpeed(average);
		record.setMaxSpeed(max);
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#shiftValues(int, double) */
	@Override
	public void shiftValues(int row, double dv)
	{
		DataRow record = ServiceLocator.getModel().getRow(row);
		record.setExit((int)Math.round(record.getExit()-dv));
		record.setOpen((int)Math.round(record.getOpen()-dv));
		offset += dv;

		// adjust value of each waypoint
		for(int i = 0; i<pointCount; i++)
		{
			ElementData s = pointArray[i];
			s.amount = s.amount-dv;
		}
		computeSplines(true);

		// update gui
		record.touch();
		ServiceLocator.getModel().fireTableRowsUpdated(RowState.selectedRows[0], RowState.selectedRows[0]);
		ChangeNotifier.getInstance().firePropertyChange(this, strings[0], record);
		ServiceLocator.getModel().refresh();
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#setTotalTime(int, int) */
	@Override
	public void setTotalTime(int row, int totalTime)
	{
		// set canopy time from the total time
		DataRow record = ServiceLocator.getModel().getRow(row);
		record.setCanopyTime(totalTime-record.getFreefallTime());
		record.setMode(ImportMode.Manual);
		record.touch();
		ServiceLocator.getModel().fireTableRowsUpdated(RowState.selectedRows[0], RowState.selectedRows[0]);
		ChangeNotifier.getInstance().firePropertyChange(this, strings[0], record);
		ServiceLocator.getModel().refresh();
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#setOffset(int, double) */
	@Override
	public void setOffset(int row, double offset)
	{
		this.offset = offset;
		splinesReady = false;
		ServiceLocator.getModel().getRow(row).touch();
		ServiceLocator.getModel().refresh();
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getByteSize() */
	@Override
	public int getByteSize()
	{
		// header, two values per point, annotation count, then the annotations
		return 4+2+2*pointCount+2*pointCount+2+estimateAnnotationBytes();
	}

	/**
	 * Returns the point list.
	 * 
	 * @return the profile vector
	 */
	public Vector<ElementData> getPoints()
	{
		return points;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getPointArray() */
	@Override
	public ElementData[] getPointArray()
	{
		// make sure everything is up-to-date before sending the whole list at once
		this.computeSplines(false);
		return pointArray;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#findPointAt(double) */
	@Override
	public ElementData findPointAt(double time)
	{
		// make sure everything is up-to-date before trying to find a sample at the given time
		this.computeSplines(false);
		
		// find the first point at or after this time, if there is one
		int i;
		for(i = 0; i<pointArray.length; i++)
			if(pointArray[i].time >= time)
				break;

		// did we find it?
		if(i<pointArray.length)
			return pointArray[i];
		return null;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getPoint(int) */
	@Override
	public ElementData getPoint(int i)
	{
		// make sure everything is up-to-date before responding to burst of individual point requests
		this.computeSplines(false);
		return pointArray[i];
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getTimes() */
	@Override
	public double[] getTimes()
	{
		this.computeSplines(false);
		return times;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getTime(int) */
	@Override
	public double getTime(int i)
	{
		this.computeSplines(false);
		if(i<0)
			return Double.NaN;
		else if(i<pointCount)
			return times[i];
		else
			return Double.NaN;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getValues() */
	@Override
	public double[] getValues()
	{
		this.computeSplines(false);
		return values;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getValue(int) */
	@Override
	public double getValue(int i)
	{
		this.computeSplines(false);
		if(i<0)
			return Double.NaN;
		else if(i<pointCount)
			return values[i];
		else
			return Double.NaN;
	}

	/**
	 * Adds a new point to the waypoint list.
	 * 
	 * @param t
	 *            Time.
	 * @param s
	 *            Value.
	 */
	public void addPoint(double t, double s)
	{
		points.add(ElementData.create(strings[1], s, t));
	}

	/**
	 * Returns an array of slopes for all of the waypoints.
	 * 
	 * @return The slopes at the profile knot points.
	 */
	public double[] getSlopes()
	{
		this.computeSplines(false);
		return slopes;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getSlope(int) */
	@Override
	public double getSlope(int i)
	{
		this.computeSplines(false);
		if(i<0)
			return Double.NaN;
		else if(i<pointCount)
			return slopes[i];
		else
			return Double.NaN;
	}

	/**
	 * Returns an array of accelerations, based on all of the waypoints.
	 * 
	 * @return The accelerations at the waypoint locations.
	 */
	public double[] getAccelerations()
	{
		this.computeSplines(false);
		return accelerations;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getAcceleration(int) */
	@Override
	public double getAcceleration(int i)
	{
		this.computeSplines(false);
		if(i<0)
			return Double.NaN;
		else if(i<pointCount)
			return accelerations[i];
		else
			return Double.NaN;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getSelectedRates() */
	@Override
	public double[] getSelectedRates()
	{
		if(Settings.showSlopes())
			return getSlopes();
		return getAccelerations();
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getRelativeTime(int) */
	@Override
	public double getRelativeTime(int i)
	{
		this.computeSplines(false);
		if(i<0)
			return Double.NaN;
		else if(i<pointCount)
			return pointArray[i].time-pointArray[0].time;
		else
			return Double.NaN;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getNextRelativeTime(int) */
	@Override
	public double getNextRelativeTime(int i)
	{
		this.computeSplines(false);
		if(i+1<0)
			return Double.NaN;
		else if(i+1<pointCount)
			return pointArray[i+1].time-pointArray[0].time;
		else
			return Double.NaN;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#formatTable() */
	@Override
	public String formatTable()
	{
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(1);
		format.setMinimumFractionDigits(1);

		this.computeSplines(false);
		String tabulated = "";
		tabulated += strings[15]+(Settings.isMetric()?"":strings[18])+strings[20]+(Settings.useAlternateRate()?(Settings.isMetric()?strings[22]:strings[16]):(Settings.isMetric()?strings[19]:strings[17]))+strings[14]+(Settings.useAlternateRate()?(Settings.isMetric()?strings[22]:strings[16]):(Settings.isMetric()?strings[19]:strings[17]))+strings[21];
		for(int i = 0; i<pointCount; i++)
			tabulated += format.format(pointArray[i].time)+"\t"+Math.round(MathUtil.convertSpeed(Settings.isMetric(), pointArray[i].amount.doubleValue()))+"\t"+format.format(MathUtil.convertRate(Settings.useAlternateRate(), Settings.isMetric(), slopes[i]))+"\t"+format.format(MathUtil.convertRate(Settings.useAlternateRate(), Settings.isMetric(), accelerations[i]))+"\n";
		return tabulated;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString() */
	@Override
	public String toString()
	{
		StringBuilder data = new StringBuilder();
		data.append(strings[13]+version+strings[4]+pointCount+strings[7]+offset+"\n");
		data.append(strings[10]+pointCount+strings[11]);
		data.ensureCapacity(data.length()+25*(pointCount+1));
		data.append(strings[2]+(pointArray!=null ? pointArray.length : 0)+strings[8]);
		if(pointArray!=null)
			for(ElementData point : pointArray)
				data.append(point.time+strings[5]+point.amount+strings[12]);
		data.append(strings[9]+(notes!=null ? notes.size() : 0)+strings[6]);
		if(notes!=null)
		{
			// pre-allocate buffer to hold all annotations
			data.ensureCapacity(data.length()+estimateAnnotationBytes());
			for(Annotation a : notes)
				data.append(""+a.x+strings[4]+a.y+strings[3]+a.text+"\n");
		}
		return data.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone() */
	@Override
	public SplineProfile clone()
	{
		SplineProfile mirror = new SplineProfile();
		mirror.version = version;
		mirror.offset = offset;
		mirror.pointCount = pointCount;
		mirror.arraysAllocated = arraysAllocated;
		mirror.splinesReady = splinesReady;
		mirror.pointArray = new ElementData[pointArray.length];
		for(int i = 0; i<pointArray.length; i++)
		{
			// copy each point, so that shifting one profile leaves the other's points alone
			ElementData point = pointArray[i];
			ElementData copy = mirror.pointArray[i] = new ElementData(point.tag);
			copy.label = point.label;
			copy.value = point.value;
			copy.description = point.description;
			copy.amount = point.amount;
			copy.time = point.time;
			copy.date = point.date;
			copy.la = point.la;
			copy.lo = point.lo;
		}
		mirror.times = times.clone();
		mirror.values = values.clone();
		mirror.slopes = slopes.clone();
		mirror.accelerations = accelerations.clone();
		mirror.notes = (notes!=null ? (ArrayList<Annotation>)notes.clone() : null);
		
		return mirror;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#addAnnotation(double, double, java.lang.String) */
	@Override
	public void addAnnotation(double t, double y, String message)
	{
		if(notes==null)
			notes = new ArrayList<Annotation>();
		notes.add(new Annotation(t, y<0 ? 0 : y, message));
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#getAnnotation(int) */
	@Override
	public Annotation getAnnotation(int i)
	{
		return notes.get(i);
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#removeAnnotation(java.lang.String) */
	@Override
	public void removeAnnotation(String text)
	{
		for(int i = 0; i<notes.size(); i++)
			if(text.equals(notes.get(i).text))
			{
				notes.remove(i);
				break;
			}
		// deallocate if no longer being used
		if(notes.size()==0)
			notes = null;
	}

	/* (non-Javadoc)
	 * @see seldanor.RecordSource#clearAnnotations() */
	@Override
	public void clearAnnotations()
	{
		if(notes!=null)
			notes.clear();
		notes = null;
	}

	/**
	 * Calculates the number of bytes for the annotation section.
	 * 
	 * @return The number of bytes used by all annotations, or 0 if there are none.
	 */
	public int estimateAnnotationBytes()
	{
		int count = 0;
		if(notes!=null)
		{
			// four bytes per annotation
			count = 4*notes.size();
			// all annotations
			for(Annotation ann : notes)
				// text size plus 1
				count += (ann.text.length()+1);
		}
		return count;
	}

	/**
	 * Returns list of annotations, possibly null.
	 * 
	 * @return list of annotations, possibly null.
	 */
	@Override
	public ArrayList<Annotation> getAnnotations()
	{
		return notes;
	}
}
