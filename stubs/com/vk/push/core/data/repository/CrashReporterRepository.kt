/*
 * Stand-in for VK push core's CrashReporterRepository, which no registry serves: the one member
 * that CrashReporterRouter implements and the file data store calls.
 */
package com.vk.push.core.data.repository

fun interface CrashReporterRepository {
    fun nonFatalReport(throwable: Throwable, issueKey: IssueKey)
}
