package seldanor;

import java.util.ArrayList;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * A list of texts of the logbook's owner (awards, ratings, licences), kept with the logbook.
 */
class TextList {
	@XStreamImplicit(itemFieldName = "item")
	ArrayList<String> list = new ArrayList<>();

	protected Object readResolve() {
		if (list == null)
			list = new ArrayList<>();
		return this;
	}

	@Override
	public String toString() {
		return list.toString();
	}
}
