/*
 * Base record of layout and processing counters for one status, with a creation timestamp and a
 * source reference. toString builds a one-line summary from labels held in a ten-entry string
 * table that is filled once, when the class loads.
 */
package seldanor;

import java.util.Date;

public abstract class StatusRecord
{
	public StatusRecord()
	{
	}

	@Override
	public String toString()
	{
		// Uses each table entry exactly once, in the order 6, 3, 0, 2, 9, 4, 5, 8, 7, 1; id,
		// rowCount, columnCount and source are left out of the text.
		return strings[6]+width+strings[3]+height+strings[0]+depth+strings[2]+weight+strings[9]+lineCount+strings[4]+pageCount+strings[5]+timestamp+strings[8]+retryCount+strings[7]+errorCount+strings[1];
	}

	public int id;

	public int width;
	public int height;
	public int depth;
	public int weight;
	public int lineCount;
	public int pageCount;
	public int rowCount;
	public int columnCount;
	
	/**
	 * Holds the construction time until a caller replaces it.
	 */
	public Date timestamp = new Date();

	public int retryCount;
	public int errorCount;

	public RecordSource source;

	/**
	 * The ten entries are filled in slot order 0 through 9 before the table is published here.
	 */
	private static final String[] strings;

	// Decodes the XOR-masked string table at class load
	static {
		String[] table = new String[10];
		String[] target = table;
		int slot = 0;
		String encoded = "";
		int step = -1;
		// One entry per pass: step -1 selects the default branch for slot 0, then case k fills
		// slot k+1, and case 8 fills slot 9 and publishes the table.
		decode: while (true) {
			int current = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int remaining = length;
			char[] buffer = chars;
			int ready;
			if (length == 1) {
				ready = 0;
			} else {
				ready = 1;
			}
			while (true) {
				if (ready == 0) {
					char[] work = buffer;
					int index = pos;
					while (true) {
						char ch = work[index];
						int key;
						// Keys repeat every five characters, so position 5 reuses the case 0 key.
						switch (pos % 5) {
							case 0:
								key = 24;
								break;
							case 1:
								key = 18;
								break;
							case 2:
								key = 67;
								break;
							case 3:
								key = 30;
								break;
							default:
								key = 32;
								break;
						}
						work[index] = (char) (ch ^ key);
						pos++;
						if ((remaining = remaining) != 0) {
							break;
						}
						work = buffer;
						index = remaining;
					}
					ready = 1;
					continue;
				}
				// When pos reaches the length, the text is interned and stored; until then each
				// pass transforms one more character.
				if ((remaining = remaining) <= pos) {
					String decoded = new String(buffer).intern();
					int end = remaining;
					switch (current) {
						case 0:
							target[slot] = decoded;
							target = table;
							slot = 2;
							encoded = "";
							step = 1;
							continue decode;
						case 1:
							target[slot] = decoded;
							target = table;
							slot = 3;
							encoded = "";
							step = 2;
							continue decode;
						case 2:
							target[slot] = decoded;
							target = table;
							slot = 4;
							encoded = "";
							step = 3;
							continue decode;
						case 3:
							target[slot] = decoded;
							target = table;
							slot = 5;
							encoded = "";
							step = 4;
							continue decode;
						case 4:
							target[slot] = decoded;
							target = table;
							slot = 6;
							encoded = "";
							step = 5;
							continue decode;
						case 5:
							target[slot] = decoded;
							target = table;
							slot = 7;
							encoded = "";
							step = 6;
							continue decode;
						case 6:
							target[slot] = decoded;
							target = table;
							slot = 8;
							encoded = "";
							step = 7;
							continue decode;
						case 7:
							target[slot] = decoded;
							target = table;
							slot = 9;
							encoded = "";
							step = 8;
							continue decode;
						case 8:
							target[slot] = decoded;
							strings = table;
							break decode;
						default:
							target[slot] = decoded;
							target = table;
							slot = 1;
							encoded = "";
							step = 0;
							continue decode;
					}
				}
				ready = 0;
			}
		}
	}
}
