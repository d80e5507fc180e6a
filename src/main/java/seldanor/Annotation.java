package seldanor;

/**
 * A note placed on a profile at a time and value.
 */
public class Annotation
{
	public double x;
	public double y;
	public String text;

	public Annotation(double x, double y, String text)
	{
		this.x = x;
		this.y = y;
		this.text = text;
	}
}
