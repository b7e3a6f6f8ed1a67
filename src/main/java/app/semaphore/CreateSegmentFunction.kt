/*
 * Exposes the semaphore segment constructor as a function of id and
 * previous segment, with a fixed 0 third argument.
 */
package app.semaphore

// Creates the segment that follows the given one in a semaphore's waiter queue.
object CreateSegmentFunction :
    Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)
}
