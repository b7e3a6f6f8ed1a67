/*
 * Holds log entries in a thread-safe queue whose limit caps the total apiLineLength rather than
 * the entry count. addLast trims the oldest entries to fit, offerFirst prepends only when the
 * entry fits, and iteration walks a copy taken under the lock.
 */
package ru.ok.tracer.crash.report

internal class LogBuf(
    private val maxLogsLength: Int = Int.MAX_VALUE
): Iterable<LogEntry> {
    private val deque = ArrayDeque<LogEntry>()
    /**
     * Running sum of apiLineLength over the deque, guarded by its lock.
     */
    private var length = 0

    fun addLast(entry: LogEntry) = synchronized(deque) {
        deque.addLast(entry)
        length += entry.apiLineLength
        // Drop the oldest entries until the buffer fits the limit
        while (length > maxLogsLength) {
            val first = deque.removeFirstOrNull()
            // An entry longer than the limit empties the deque, itself included, and resetting
            // length ends the loop.
            if (first == null) {
                length = 0
            } else {
                length -= first.apiLineLength
            }
        }
    }

    override fun iterator(): Iterator<LogEntry> = synchronized(deque) {
        deque.toTypedArray().iterator()
    }

    fun offerFirst(entry: LogEntry): Boolean = synchronized(deque) {
        val entryLength = entry.apiLineLength
        // With limit 100 and length 90, a 10-long entry is prepended; an 11-long one is refused.
        if (length + entryLength <= maxLogsLength) {
            deque.addFirst(entry)
            length += entryLength
            return true
        }
        return false
    }
}
