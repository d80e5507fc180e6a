/*
 * Plain data holder with a creation date, a label and a boxed value; all three start as null.
 */
package seldanor;

import java.util.Date;

public class ValueEntry
{
	public ValueEntry()
	{
	}

	public Date created;

	public String label;

	public Integer value;
}
