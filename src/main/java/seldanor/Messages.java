package seldanor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Looks up the program's translated texts; a key with no entry stands for itself. */
class Messages {
	private static final String BUNDLE_NAME = "seldanor.messages";

	static String getString(String key) {
		try {
			return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
