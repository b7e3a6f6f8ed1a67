/*
 * Groups a host handle and two fixed objects with a mutable index. The owner is not set by the
 * constructor and stays null until assigned. A copy of Compose foundation's
 * LazyLayoutItemContentFactory.CachedItemContent: the factory, the item's index, key and content
 * type, and its content lambda (owner) once built.
 */
package app.sync;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory;

import kotlin.jvm.functions.Function2;

public final class Slot {
    public final LazyLayoutItemContentFactory handle;
    public Function2 owner;
    public final Object first;
    public final Object second;
    public int index;

    public Slot(LazyLayoutItemContentFactory handle, int index, Object first, Object second) {
        this.handle = handle;
        this.first = first;
        this.second = second;
        this.index = index;
    }
}
