/*
 * Semaphore subtype whose constructor only forwards its int upward, as the permit count, with no
 * permits taken.
 */
package app.semaphore;

import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class SemaphoreImpl extends SemaphoreAndMutexImpl {
    public SemaphoreImpl(int permits) {
        super(permits, 0);
    }
}
