/*
 * Maps int keys to objects in a chained table that doubles as it fills. A null from get means the
 * key is absent or holds null.
 */
package seldanor;

/** A hash map with int keys, chained through ListNode entries. */
class IntKeyMap {
	private ListNode[] table = new ListNode[16];
	private int count;

	Object get(int key) {
		// Masking off the sign bit keeps slots non-negative: key -1 gives 0x7fffffff % 16 = 15.
		for (ListNode n = table[(key & 0x7fffffff) % table.length]; n != null; n = n.next)
			if (n.index == key)
				return n.value;
		return null;
	}

	Object put(int key, Object value) {
		int slot = (key & 0x7fffffff) % table.length;
		for (ListNode n = table[slot]; n != null; n = n.next)
			if (n.index == key) {
				Object old = n.value;
				n.value = value;
				return old;
			}
		// Grows before adding a new key once three quarters are used. With 16 slots, the 13th
		// distinct key doubles the table to 32.
		if (count >= table.length * 3 / 4) {
			ListNode[] old = table;
			table = new ListNode[old.length * 2];
			for (ListNode head : old)
				for (ListNode n = head; n != null; n = n.next) {
					int s = (n.hash & 0x7fffffff) % table.length;
					table[s] = new ListNode(n.hash, n.index, n.value, table[s]);
				}
			slot = (key & 0x7fffffff) % table.length;
		}
		table[slot] = new ListNode(key, key, value, table[slot]);
		count++;
		return null;
	}

	int size() {
		return count;
	}
}
