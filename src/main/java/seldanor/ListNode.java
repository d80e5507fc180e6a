/*
 * Singly linked node holding a hash, an index and a value, chained by next.
 */
package seldanor;

class ListNode
{
    int hash;
    int index;
    Object value;
    ListNode next;

    protected ListNode(int hash, int index, Object value, ListNode next)
    {
        this.hash = hash;
        this.index = index;
        this.value = value;
        this.next = next;
    }
}
