/*
 * Shared segment size, spin limit and named marker objects; both sizes are fixed once at class
 * initialization from b_2.l with a number and a key string.
 */
package app.semaphore;

import a4.u_2;

import x7.b_2;

public abstract class SemaphoreConstants {
    public static final int MAX_SPIN_CYCLES = b_2.l(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final u_2 PERMIT = new u_2("PERMIT", 1);
    public static final u_2 TAKEN = new u_2("TAKEN", 1);
    public static final u_2 BROKEN = new u_2("BROKEN", 1);
    public static final u_2 CANCELLED = new u_2("CANCELLED", 1);
    public static final int SEGMENT_SIZE = b_2.l(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
