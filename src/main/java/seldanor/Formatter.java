package seldanor;

// Text of a value for a report field; nothing gives an empty field.
public class Formatter {

	static String format(Object value) {
		return value == null ? "" : String.valueOf(value);
	}
}
