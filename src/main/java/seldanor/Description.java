/*
 * Holds a number and a description, both mapped by XStream as attributes, of which only one is
 * serialised.
 */
package seldanor;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

class Description {
	@XStreamAsAttribute
	Integer	n;
	@XStreamAsAttribute
	@XStreamAlias("description")
	String	description;

	Description() {
	}

	Description(Integer n, String description) {
		this.n = n;
		this.description = description;
	}

	/**
	 * Writes only one of the two values, preferring the description.
	 */
	Object writeReplace() {
		// For example, n=3 with a null description gives a copy holding only n, both set gives a
		// copy holding only the description, and both null returns null.
		if (n == null && description == null)
			return null;
		if (description != null)
			return new Description(null, description);
		if (n != null) {
	    	return new Description(n, null);
		}
		return null;
	}
}
