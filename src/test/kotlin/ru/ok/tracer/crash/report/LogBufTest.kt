/*
 * Checks LogBuf's cap on the summed length of its lines: addLast drops from the front to make
 * room, and offerFirst refuses an entry that would go over.
 */
package ru.ok.tracer.crash.report

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LogBufTest {
    @Test
    fun totalLineLengthStaysWithinTheCap() {
        val buf = LogBuf(maxLogsLength = 10)
        buf.addLast(LogEntry("aaaa"))
        buf.addLast(LogEntry("bbbb"))
        buf.addLast(LogEntry("cccc"))
        // Three 4-character lines total 12, over the cap of 10, so the oldest line goes.
        assertEquals(listOf("bbbb", "cccc"), buf.map { it.line })

        assertTrue(buf.offerFirst(LogEntry("dd")))
        // 2 plus 8 already equals the cap of 10, so even one more character is refused.
        assertFalse(buf.offerFirst(LogEntry("e")))
        assertEquals(listOf("dd", "bbbb", "cccc"), buf.map { it.line })

        // An entry longer than the cap leaves nothing, itself included.
        buf.addLast(LogEntry("x".repeat(11)))
        assertEquals(emptyList<String>(), buf.map { it.line })
        assertTrue(buf.offerFirst(LogEntry("y".repeat(10))))
    }
}
