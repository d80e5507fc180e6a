/*
 * When run, fires a property change through the shared notifier, with the logger as source, a
 * fixed event key and the logger's current event data.
 */
package seldanor;

class DispatchTask implements Runnable {
    @Override
    public void run() {
        ChangeNotifier.getInstance().firePropertyChange(owner, eventKey, AppLogger2.getEventData(owner));
    }
    
    DispatchTask(AppLogger2 owner) { this.owner = owner; }
    
    final AppLogger2 owner;
    
    /**
     * Resolved once at class load and interned, so every run fires under the same key.
     */
    static final String eventKey;
    static {
		eventKey = decode("");
    }

	// strings are stored XOR-masked with a repeating five-value key
	private static String decode(String s) {
		char[] a = s.toCharArray();
		for (int k = 0; k < a.length; k++) {
			int key;
			switch (k % 5) {
			case 0: key = 2; break;
			case 1: key = 28; break;
			case 2: key = 21; break;
			case 3: key = 77; break;
			default: key = 27; break;
			}
			a[k] ^= key;
		}
		return (new String(a)).intern();
	}
}
