/*
 * Stand-in for Tracer's CrashStorage, which no registry serves: keeps each report in a folder of
 * its own under dir, named after the report type, with the trace, the upload bean as JSON and
 * the recent log lines, until it is uploaded.
 */
package ru.ok.tracer.crash.report

import java.io.File
import java.util.UUID
import org.json.JSONObject

class CrashStorage(private val dir: File) {
    fun save(reportType: ReportType, trace: ByteArray, uploadBean: JSONObject, recentLogs: Iterable<LogEntry>) {
        val report = File(dir, "${reportType.name.lowercase()}-${UUID.randomUUID()}")
        report.mkdirs()
        File(report, TRACE).writeBytes(trace)
        File(report, BEAN).writeText(uploadBean.toString())
        File(report, LOGS).writeText(recentLogs.joinToString("\n") { it.line })
    }

    companion object {
        const val TRACE = "trace"
        const val BEAN = "bean.json"
        const val LOGS = "logs.txt"
    }
}
