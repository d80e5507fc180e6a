package seldanor;

/**
 * The waypoints of a profile in the form stored in the file.
 */
public class WaypointList
{
	ElementData[] points;

	public WaypointList(ElementData[] points)
	{
		this.points = points;
	}

	public ElementData[] toArray()
	{
		return points;
	}
}
