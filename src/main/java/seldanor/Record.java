/*
 * Holds a mutable name, label and enabled flag as public fields. toString joins them with three
 * labels taken from a string table that is filled when the class loads.
 */
package seldanor;

/**
 * Name and label with an enabled flag
 */
public class Record {
	private static final String[] strings;

	// Decodes the XOR-masked string table
	static {
		String[] table = new String[3];
		String[] target = table;
		int index = 0;
		String encoded = "";
		int next = -1;

		decode : while (true) {
			int current = next;
			String source = encoded;
			char[] chars = source.toCharArray();
			int pos = 0;
			boolean done;
			done = chars.length == 0;

			while (!done) {
				int iter = pos;
				int slot = pos;
				char[] buffer = chars;
				char ch = buffer[iter];
				int key;
				switch (pos % 5) {
					case 0 :
						key = 36;

						break;
					case 1 :
						key = 28;

						break;
					case 2 :
						key = 35;

						break;
					case 3 :
						key = 48;

						break;
					default :
						key = 13;
				}

				buffer[slot] = (char) (ch ^ key);
				++iter;
				chars = buffer;
				pos = iter;
				done = chars.length <= iter;
			}

			String value = (new String(chars)).intern();

			// Slots are chained as default, then 0, then 1. Current starts at -1, so slot 0 is
			// filled first; case 0 fills slot 1 and moves index to 2; case 1 fills slot 2 and
			// publishes the table.
			switch (current) {
				case 0 :
					target[index] = value;
					target = table;
					index = 2;
					encoded = "";
					next = 1;

					break;
				case 1 :
					target[index] = value;
					strings = table;

					break decode;
				default :
					target[index] = value;
					target = table;
					index = 1;
					encoded = "";
					next = 0;
			}
		}
	}

	public String name;

	public String label;
	public boolean enabled;

	/*
	 * Public Methods
	 */

	@Override
	public String toString() {
		// A null name or label prints as null rather than throwing, because string concatenation
		// converts null references.
		return Record.strings[0] + name + Record.strings[1] + label + Record.strings[2] + enabled;
	}
}
