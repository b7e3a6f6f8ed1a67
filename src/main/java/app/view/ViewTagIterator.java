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

import java.nio.ByteBuffer;

import n6.f_2;

import p3.h0_2;

import v6.e_2;

public abstract class ViewTagIterator {
    public Object source;
    public int index;
    public int lastReturned;
    public int expectedModCount;

    public ViewTagIterator() {
        // Lazily creates the shared static f_2 instance the first time any subclass is
        // constructed, so later constructions reuse it.
        if (f_2.b == null) {
            f_2.b = new f_2(10);
        }
    }

    public int readShort(int i) {
        // Indexes at or beyond the limit read as 0 instead of throwing. For example, with base 8
        // and limit 4, readShort(2) reads the short at byte 10 and readShort(4) returns 0.
        if (i < expectedModCount) {
            return ((ByteBuffer) source).getShort(lastReturned + i);
        } else {
            return 0;
        }
    }

    public void checkForComodification() {
        // Any difference between the collection's counter h and the snapshot means the collection
        // changed outside this iterator, and p7.e_2.n() is called.
        if (((e_2) source).h == expectedModCount) {
            return;
        } else {
            p7.e_2.n();
        }
    }

    public void skipEmptySlots() {
        // Skips slots whose entry in c is negative, so index ends on the next non-negative slot or
        // at the bound f.
        while (index < ((e_2) source).f && ((e_2) source).c[index] < 0) {
            ++index;
        }
    }

    public void setAccessibilityTag(View view, Object obj) {
        // At or above the SDK level in lastReturned, the subclass writeTag does the storage. Below
        // it, the value goes into the view's tag under key index.
        if (Build.VERSION.SDK_INT >= lastReturned) {
            writeTag(view, obj);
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
            if (shouldUpdateTag(current, obj)) {
                View.AccessibilityDelegate delegate = h0_2.c(view);
                p3.b_2 compat = delegate == null ? null : (delegate instanceof p3.a_2 ? ((p3.a_2) delegate).a : new p3.b_2(delegate));
                // A compat delegate is always installed before the tag is set, wrapping any
                // existing platform delegate or starting a fresh one.
                if (compat == null) {
                    compat = new p3.b_2();
                }
                h0_2.h(view, compat);
                view.setTag(index, obj);
                h0_2.e(view, expectedModCount);
            }
        }
    }

    public abstract Object readTag(View view);
    public abstract void writeTag(View view, Object value);
    public abstract boolean shouldUpdateTag(Object oldValue, Object newValue);

    public boolean hasNext() {
        return index < ((e_2) source).f;
    }

    public void remove() {
        e_2 elements = (e_2) source;
        checkForComodification();
        // lastReturned is -1 before next() and again after each removal, so two remove() calls in
        // a row reach the error branch.
        if (lastReturned != -1) {
            elements.c();
            elements.k(lastReturned);
            lastReturned = -1;
            // Refreshes the snapshot after this iterator's own removal, so the next
            // checkForComodification does not flag it.
            expectedModCount = elements.h;
        } else {
            p7.e_2.r("Call next() before removing element from the iterator.");
        }
    }

    public ViewTagIterator(int i) {}
}
