/*
 * Converts bytes to and from Base64; decoding also accepts MIME text with line breaks.
 */
package seldanor;

import java.util.Base64;

public class Base64Codec {

	static byte[] decode(String text) {
		return Base64.getMimeDecoder().decode(text);
	}

	static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
