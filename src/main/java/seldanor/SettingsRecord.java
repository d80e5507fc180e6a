/*
 * Holds one connection mode, six flags, a name, a description, tags and a label, all set by the
 * single constructor. The tags array is stored as passed.
 */
package seldanor;

import java.util.Arrays;

class SettingsRecord {

	SettingsRecord(ConnectionType mode, boolean firstFlag,
			boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag,
			boolean sixthFlag, String name, String description, String[] tags, String label) {
		this.mode = mode;
		this.firstFlag = firstFlag;
		this.secondFlag = secondFlag;
		this.thirdFlag = thirdFlag;
		this.fourthFlag = fourthFlag;
		this.fifthFlag = fifthFlag;
		this.sixthFlag = sixthFlag;
		this.name = name;
		this.description = description;
		this.tags = tags;
		this.label = label;
	}

	/**
	 * Joins every field except description with the separator. Tags go through Arrays.toString, so
	 * {"a","b"} renders as [a, b]. A null mode or tags prints as null.
	 */
	public String toString() {
		return mode + separator + firstFlag + separator + secondFlag
				+ separator + thirdFlag + separator + fourthFlag + separator
				+ fifthFlag + separator + sixthFlag + separator + name
				+ separator + Arrays.toString(tags) + separator + label;
	}

	/**
	 * The constructor assigns every field, so these initial values are always replaced.
	 */
	ConnectionType mode = ConnectionType.internal;
	boolean firstFlag = false;
	boolean secondFlag = false;
	boolean thirdFlag = false;
	boolean fourthFlag = false;
	boolean fifthFlag = false;
	boolean sixthFlag = false;
	String name = "";
	String description = "";
	String[] tags = {
		""
	};
	String label = "";
	private static final String separator = "".intern();

}
