/*
 * Holds SEGMENT_SIZE atomic slots on top of the Segment base, which gets the id, the other segment
 * and the int; getNumberOfSlots() reports that same slot count.
 */
package app.semaphore;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.Segment;

public final class SemaphoreSegment extends Segment<SemaphoreSegment> {
    public final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment semaphoreSegment, int i) {
        super(id, semaphoreSegment, i);
        this.slots = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);
    }

    @Override // kotlinx.coroutines.internal.Segment
    public final int getNumberOfSlots() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override // kotlinx.coroutines.internal.Segment
    public final void onCancellation(int i, Throwable cause, CoroutineContext context) {
        // Slot i is set to CANCELLED before the inherited onSlotCleaned() runs.
        this.slots.set(i, SemaphoreConstants.CANCELLED);
        onSlotCleaned();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}
