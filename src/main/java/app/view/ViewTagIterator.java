/*
 * Abstract base whose four fields are reused for different jobs depending on the subclass. It can
 * iterate a slot array, where source is the collection and expectedModCount its saved modification
 * count. It can read shorts from a ByteBuffer, where lastReturned is a base offset and
 * expectedModCount a limit. It can also store a value as a View tag, where lastReturned is an SDK
 * level, index a tag key and source the expected tag class.
 */
package app.view;

import android.os.Build;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewCompatAccess;
import androidx.emoji2.text.flatbuffer.Utf8;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class ViewTagIterator {
    public Object source;
    public int index;
    public int lastReturned;
    public int expectedModCount;

    public ViewTagIterator() {
        // Lazily creates the shared static Utf8 instance the first time any subclass is
        // constructed, so later constructions reuse it.
        Utf8.getDefault();
    }

    public int readShort(int offset) {
        // Indexes at or beyond the limit read as 0 instead of throwing. For example, with base 8
        // and limit 4, readShort(2) reads the short at byte 10 and readShort(4) returns 0.
        if (offset < expectedModCount) {
            return ((ByteBuffer) source).getShort(lastReturned + offset);
        } else {
            return 0;
        }
    }

    public void checkForComodification() {
        // Any difference between the collection's modCount and the snapshot means the collection
        // changed outside this iterator, and ConcurrentModificationException is thrown.
        if (((MapBuilder) source).modCount == expectedModCount) {
            return;
        } else {
            throw new ConcurrentModificationException();
        }
    }

    public void skipEmptySlots() {
        // Skips slots whose entry in presenceArray is negative, so index ends on the next
        // non-negative slot or at the bound length.
        while (index < ((MapBuilder) source).length && ((MapBuilder) source).presenceArray[index] < 0) {
            ++index;
        }
    }

    public void setAccessibilityTag(View view, Object value) {
        // At or above the SDK level in lastReturned, the subclass writeTag does the storage. Below
        // it, the value goes into the view's tag under key index.
        if (Build.VERSION.SDK_INT >= lastReturned) {
            writeTag(view, value);
        } else {
            Object current;
            if (Build.VERSION.SDK_INT >= lastReturned) {
                current = readTag(view);
            } else {
                current = view.getTag(index);
                // A stored tag that is not an instance of the class in source is treated as
                // absent.
                if (!((Class) source).isInstance(current)) {
                    current = null;
                }
            }
            if (shouldUpdateTag(current, value)) {
                View.AccessibilityDelegate delegate = ViewCompatAccess.getAccessibilityDelegateInternal(view);
                AccessibilityDelegateCompat compat = delegate == null ? null : (delegate instanceof AccessibilityDelegateAdapter ? ((AccessibilityDelegateAdapter) delegate).mCompat : new AccessibilityDelegateCompat(delegate));
                // A compat delegate is always installed before the tag is set, wrapping any
                // existing platform delegate or starting a fresh one.
                if (compat == null) {
                    compat = new AccessibilityDelegateCompat();
                }
                ViewCompat.setAccessibilityDelegate(view, compat);
                view.setTag(index, value);
                ViewCompatAccess.notifyViewAccessibilityStateChangedIfNeeded(view, expectedModCount);
            }
        }
    }

    public abstract Object readTag(View view);
    public abstract void writeTag(View view, Object value);
    public abstract boolean shouldUpdateTag(Object oldValue, Object newValue);

    public boolean hasNext() {
        return index < ((MapBuilder) source).length;
    }

    public void remove() {
        MapBuilder elements = (MapBuilder) source;
        checkForComodification();
        // lastReturned is -1 before next() and again after each removal, so two remove() calls in
        // a row reach the error branch.
        if (lastReturned != -1) {
            elements.checkIsMutable();
            elements.removeEntryAt(lastReturned);
            lastReturned = -1;
            // Refreshes the snapshot after this iterator's own removal, so the next
            // checkForComodification does not flag it.
            expectedModCount = elements.modCount;
        } else {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
    }

    public ViewTagIterator(int unused) {}
}
