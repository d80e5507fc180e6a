package seldanor;

/** Texts the viewer builds around file names. */
class StringsUi {
	/** Put before a document's file name where the document has no title of its own. */
	static String titlePrefix() {
		return MainFrame2.productName + ": ";
	}
}
