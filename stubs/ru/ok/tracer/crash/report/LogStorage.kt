/*
 * Stand-in for Tracer's LogStorage, which no registry serves: the log lines of the previous
 * launch, oldest first.
 */
package ru.ok.tracer.crash.report

class LogStorage(val prevLogs: Iterable<LogEntry>)
