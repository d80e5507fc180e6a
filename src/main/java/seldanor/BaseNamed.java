/*
 * Subclass of AbstractNamed whose constructor sets the inherited name field to one shared string,
 * which is built once when the class loads.
 */
package seldanor;

public class BaseNamed extends AbstractNamed {
	private static final String baseName;

	protected BaseNamed() {
		name = BaseNamed.baseName;
	}

	// Decodes the XOR-masked default name
	static {
		String encoded = "";
		char[] chars = encoded.toCharArray();
		int pos = 0;
		boolean done;

		done = chars.length == 0;
		while (!done) {
			int iter = pos;
			int slot = pos;
			char[] buffer = chars;
			char ch = buffer[iter];
			int key;

			// The XOR key cycles through five values by position, so characters 0 and 5 both use 7
			// and character 6 uses 100.
			switch (pos % 5) {
				case 0 :
					key = 7;

					break;
				case 1 :
					key = 100;

					break;
				case 2 :
					key = 9;

					break;
				case 3 :
					key = 2;

					break;
				default :
					key = 71;
			}

			buffer[slot] = (char) (ch ^ key);
			++iter;
			chars = buffer;
			pos = iter;
			done = chars.length <= iter;
		}

		// Interning means every instance's name refers to the same canonical String object.
		String value = (new String(chars)).intern();

		baseName = value;
	}
}
