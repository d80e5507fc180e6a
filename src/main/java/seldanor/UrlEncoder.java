package seldanor;

/**
 * Encoding of the entries' notes: URL encoding ({@link UrlCodec}) and HTML
 * escaping of free text.
 */
class UrlEncoder extends UrlCodec {
	/** The text with the characters HTML gives a meaning to written as entities. */
	static String escape(String text) {
		StringBuilder b = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': b.append("&amp;"); break;
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '"': b.append("&quot;"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}
}
