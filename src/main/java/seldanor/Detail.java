package seldanor;

import java.text.DecimalFormat;
import java.text.Format;

/**
 * Formats of the detail fields of the record dialog.
 */
class Detail {
	private Detail() {
	}

	/** The number format with the given pattern. */
	static Format getFormat(String pattern) {
		return new DecimalFormat(pattern);
	}
}
