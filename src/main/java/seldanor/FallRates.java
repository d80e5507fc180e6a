/*
 * Keeps the logbook's fall rates in one list, which XStream writes as repeated fallrate elements.
 */
package seldanor;

import java.util.ArrayList;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * The fall rates kept with the logbook.
 */
class FallRates {
	@XStreamImplicit(itemFieldName = "fallrate")
	ArrayList<FallRate> list = new ArrayList<>();

	/**
	 * Puts back an empty list when deserialization leaves it null, so toString and other callers
	 * never see null.
	 */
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
