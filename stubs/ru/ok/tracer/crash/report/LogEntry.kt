/*
 * Stand-in for Tracer's LogEntry, which no registry serves: one line of the app's log as Tracer
 * uploads it; apiLineLength is its length, which LogBuf's cap counts.
 */
package ru.ok.tracer.crash.report

class LogEntry(val line: String) {
    val apiLineLength: Int
        get() = line.length
}
