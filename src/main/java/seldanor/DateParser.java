package seldanor;

import java.util.Date;

// Reads the licence's expiry date; a date that cannot be read counts as long past.
public class DateParser {

	static Date parse(String text) {
		try {
			return IsoDates.parseDate(text.trim());
		} catch (Exception e) {
			return new Date(0);
		}
	}
}
