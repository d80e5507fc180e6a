/*
 * Finds FlightLog rows of ChoiceSource by number through toIndex or by position. Adds and removes
 * rows while holding the rows list's lock, then refreshes this source and the application context.
 */
package seldanor;

/**
 * The logbook's entries, found by number or by position.
 */
public class EntryStore extends ChoiceSource {
	int indexOf(int number) {
		return toIndex(number);
	}

	FlightLog getByNumber(int number) {
		int index = toIndex(number);
		// A negative index from toIndex means no row has that number, and null is returned.
		return index >= 0 ? rows.get(index) : null;
	}

	FlightLog getAt(int index) {
		return rows.get(index);
	}

	void add(FlightLog entry) {
		synchronized (rows) {
			rows.add(entry);
		}
		refresh();
		AppContext.getInstance().refresh();
	}

	void remove(FlightLog entry) {
		synchronized (rows) {
			rows.remove(entry);
		}
		refresh();
		AppContext.getInstance().refresh();
	}
}
