/*
 * Mutable pair of a text label and an int value; toString joins two decoded strings with both
 * fields and a closing brace.
 */
package seldanor;

public class TitleInfo {
	public String label;
	public int    value;

	private static final String[] strings = new String[2];
	static {
		// XOR-decodes the string table
		int step = -1;
		String buffer = "";
		decode: for (;;) {
			int stop;
			char[] data = buffer.toCharArray();
			for (int n = data.length, i = 0; n > i; i++)
				data[i] ^= (i % 5 == 0 ? 12 : (i % 5 == 1 ? 119
						: (i % 5 == 2 ? 62 : (i % 5 == 3 ? 66 : 65))));
			String value = (new String(data)).intern();
			switch (step) {
			default:
				TitleInfo.strings[0] = value;
				buffer = "";
				stop = 0;
				break;
			case 0:
				TitleInfo.strings[1] = value;
				break decode;
			}
			step = stop;
		}
	}

	/**
	 * An empty label and zero.
	 */
	public TitleInfo() {
		this("", 0);
	}

	public TitleInfo(String title, int index) {
		super();
		label = title;
		value = index;
	}

	@Override
	public String toString() {
		// For label "Intro" and value 3 this yields strings[0] + "Intro" + strings[1] + "3}".
		return strings[0] + label + strings[1] + value + '}';
	}
}
