/*
 * Groups a host handle and two fixed objects with a mutable index. The owner node is not set by
 * the constructor and stays null until assigned.
 */
package app.sync;

import tree.Node;

public final class Slot {
    public final SlotHost handle;
    public Node owner;
    public final Object first;
    public final Object second;
    public int index;

    public Slot(SlotHost handle, int index, Object first, Object second) {
        this.handle = handle;
        this.first = first;
        this.second = second;
        this.index = index;
    }
}
