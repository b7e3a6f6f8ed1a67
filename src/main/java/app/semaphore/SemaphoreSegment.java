/*
 * Holds SEGMENT_SIZE atomic slots on top of the r_2 base, which gets the id, the other segment and
 * the int; g() reports that same slot count.
 */
package app.semaphore;

import a4.u_2;

import java.util.concurrent.atomic.AtomicReferenceArray;

import x6.g_2;

import x7.r_2;

public final class SemaphoreSegment extends r_2 {
    public final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment semaphoreSegment, int i) {
        super(id, semaphoreSegment, i);
        this.slots = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);
    }

    @Override // x7.r_2
    public final int g() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override // x7.r_2
    public final void h(int i, g_2 context) {
        // Slot i is set to CANCELLED before the inherited i() runs.
        this.slots.set(i, SemaphoreConstants.CANCELLED);
        i();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.c + ", hashCode=" + hashCode() + ']';
    }
}
