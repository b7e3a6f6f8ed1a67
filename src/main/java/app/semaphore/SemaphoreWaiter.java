/*
 * SemaphoreNode subtype whose constructor only forwards its int upward.
 */
package app.semaphore;

public final class SemaphoreWaiter extends SemaphoreNode {
    public SemaphoreWaiter(int i) {
        super(i);
    }
}
