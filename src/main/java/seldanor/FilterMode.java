package seldanor;

/** Turns the items of a filtered combo box into the strings that are matched and shown. */
abstract class FilterMode {
	static final FilterMode DEFAULT = new SafeStringifier();

	abstract String convert(Object value);
}
