// Stand-in for QuickTime for Java's quicktime.QTSession (Apple's media library, served by no registry).
// It only keeps whether a session is open; there is no native media layer behind it.
package quicktime;

public final class QTSession {
	private static boolean open;

	private QTSession() {
	}

	public static synchronized void open() {
		open = true;
	}

	public static synchronized void close() {
		open = false;
	}

	public static synchronized boolean isInitialized() {
		return open;
	}
}
