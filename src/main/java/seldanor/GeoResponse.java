/*
 * Holds a JSON reply made of an array of GeoName entries and a StatusMessage, which Jackson fills
 * through the JsonProperty-annotated private fields. toString joins both values with two labels
 * from a string table built when the class loads.
 */
package seldanor;

import java.util.Arrays;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * JSON response holding geonames and a status
 */
final class GeoResponse {
	private static final String[] strings;

	// Decodes the XOR-masked string table
	static {
		String[] table = new String[2];
		String[] target = table;
		int index = 0;
		String encoded = "";
		int next = -1;

		// Each pass unmasks the current encoded string and then stores it. Because current starts
		// at -1, the default branch fills slot 0 and sets next to 0, and the case 0 pass fills
		// slot 1, publishes the table and leaves the loop.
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
						key = 57;

						break;
					case 1 :
						key = 36;

						break;
					case 2 :
						key = 18;

						break;
					case 3 :
						key = 112;

						break;
					default :
						key = 27;
				}

				buffer[slot] = (char) (ch ^ key);
				++iter;
				chars = buffer;
				pos = iter;
				done = chars.length <= iter;
			}

			String value = (new String(chars)).intern();

			switch (current) {
				case 0 :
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

	@JsonProperty private GeoName[] geonames;

	@JsonProperty private StatusMessage status;

	@Override
	public String toString() {
		// Arrays.deepToString yields "null" for a missing geonames array, so toString also works
		// before Jackson has filled the fields.
		return GeoResponse.strings[0] + Arrays.deepToString(geonames) + GeoResponse.strings[1] + status + "";
	}

	/*
	 * Accessors
	 */

	public StatusMessage getStatus() {
		return status;
	}

	public GeoName[] getGeonames() {
		return geonames;
	}
}
