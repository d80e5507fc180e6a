package seldanor;

import java.util.ArrayList;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * The ratings of the logbook's owner, kept with the logbook.
 */
class Ratings {
	@XStreamImplicit(itemFieldName = "item")
	ArrayList<String> list = new ArrayList<>();

	private Object readResolve() {
		if (list == null)
			list = new ArrayList<>();
		return this;
	}

	@Override
	public String toString() {
		return list.toString();
	}
}
