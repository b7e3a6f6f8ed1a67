/*
 * Stands for Kotlin's kotlin.collections.builders.MapBuilder as far as ViewTagIterator (a copy of
 * its iterator) reaches it: the presence array, the used length and the modification count, and the
 * mutability check and entry removal, all private or internal there.
 */
package app.view;

public abstract class MapBuilder {
    public int[] presenceArray;
    public int length;
    public int modCount;

    public abstract void checkIsMutable();
    public abstract void removeEntryAt(int index);
}
