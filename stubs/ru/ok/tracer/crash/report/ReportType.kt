/*
 * Stand-in for Tracer's ReportType, which no registry serves: the kinds of report ExitReporter
 * saves.
 */
package ru.ok.tracer.crash.report

enum class ReportType {
    ANR,
    TOMBSTONE,
}
