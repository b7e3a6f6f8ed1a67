/*
 * Exposes the semaphore segment constructor as a function of id and
 * previous segment, with a fixed 0 third argument.
 */
package app.semaphore

// Creates the segment that follows the given one in a semaphore's waiter queue.
object CreateSegmentFunctionCopy :
    Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(p1: Long, p2: SemaphoreSegment?) = SemaphoreSegment(p1, p2, 0)
}
