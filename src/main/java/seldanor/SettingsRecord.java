package seldanor;

import java.util.Arrays;

class SettingsRecord {

	SettingsRecord(ConnectionType connectiontype, boolean flag,
			boolean flag1, boolean flag2, boolean flag3, boolean flag4,
			boolean flag5, String s, String s1, String as[], String s2) {
		mode = connectiontype;
		firstFlag = flag;
		secondFlag = flag1;
		thirdFlag = flag2;
		fourthFlag = flag3;
		fifthFlag = flag4;
		sixthFlag = flag5;
		name = s;
		description = s1;
		tags = as;
		label = s2;
	}

	public String toString() {
		return mode + separator + firstFlag + separator + secondFlag
				+ separator + thirdFlag + separator + fourthFlag + separator
				+ fifthFlag + separator + sixthFlag + separator + name
				+ separator + Arrays.toString(tags) + separator + label;
	}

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
