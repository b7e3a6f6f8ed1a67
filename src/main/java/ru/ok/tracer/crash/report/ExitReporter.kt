/*
 * Turns the platform's record of why earlier processes ended into stored crash reports. collect
 * runs first and picks exit records, on API 30 and up, that came at or after the previous launch's
 * timestamp and belong to the current process name. report then walks that list and, using the
 * previous launch's system state, tags and logs, saves ANR traces and, on API 31 and up, native
 * crash tombstones through CrashStorage. Both steps do nothing below API 30, and report saves
 * nothing when no previous system state was stored.
 */
package ru.ok.tracer.crash.report

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Date
import ru.ok.tracer.SystemState
import ru.ok.tracer.base.process.ProcessUtils
import ru.ok.tracer.session.SessionStateStorage
import ru.ok.tracer.session.TagsStorage
import ru.ok.tracer.utils.Logger

object ExitReporter {

    /**
     * Returns an empty list below API 30 or if the system query throws; otherwise filters the
     * records. For example, with prevLaunchTs of 1000, a record stamped 900 is skipped, while one
     * stamped 1000 or later is kept if its process name matches.
     */
    fun collect(context: Context, prevLaunchTs: Long): List<ApplicationExitInfo> {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return emptyList()
        }
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val exitInfos = try {
            // Passing 0 for both pid and maximum count asks for records of every process of the
            // package, with no cap on how many.
            activityManager.getHistoricalProcessExitReasons(context.packageName, 0, 0)
        } catch (e: Exception) {
            return emptyList()
        }
        val processName = ProcessUtils.getProcessName(context)
        val list = ArrayList<ApplicationExitInfo>()
        for (exitInfo in exitInfos) {
            if (exitInfo.timestamp < prevLaunchTs) {
                continue
            }
            // Records from other processes of the same app are dropped, so each process only
            // reports its own exits.
            if (exitInfo.processName != processName) {
                continue
            }
            list += exitInfo
        }
        return list
    }

    /**
     * Exit reasons other than ANR and native crash fall through the when below and are ignored.
     */
    fun report(
        sessionStateStorage: SessionStateStorage,
        tagsStorage: TagsStorage,
        logStorage: LogStorage,
        crashStorage: CrashStorage,
        anrTraceStorage: AnrSnapshotStorage,
        exitInfoList: List<ApplicationExitInfo>
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return
        }
        // Without the previous launch's system state no upload bean can be built, so the whole
        // list is skipped rather than saved with the wrong state.
        val prevSystemState = sessionStateStorage.prevLaunchSystemState ?: run {
            Logger.w("No prevSystemState")
            return
        }
        for (exitInfo in exitInfoList) {
            when (exitInfo.reason) {
                ApplicationExitInfo.REASON_ANR -> {
                    reportAnr(
                        sessionStateStorage = sessionStateStorage,
                        tagsStorage = tagsStorage,
                        logStorage = logStorage,
                        crashStorage = crashStorage,
                        anrTraceStorage = anrTraceStorage,
                        prevSystemState = prevSystemState,
                        exitInfo = exitInfo,
                    )
                }

                ApplicationExitInfo.REASON_CRASH_NATIVE -> {
                    // Native crashes are only reported from API 31 up, matching reportTombstone's
                    // requirement; on API 30 they are dropped silently.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        reportTombstone(
                            sessionStateStorage = sessionStateStorage,
                            tagsStorage = tagsStorage,
                            logStorage = logStorage,
                            crashStorage = crashStorage,
                            prevSystemState = prevSystemState,
                            exitInfo = exitInfo,
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads the ANR trace as UTF-8 text, passes it with the exit time to insertSnapshotsIfAny, and
     * saves the result with the previous launch's metadata, using the exit timestamp as the error
     * date.
     */
    private fun reportAnr(
        sessionStateStorage: SessionStateStorage,
        tagsStorage: TagsStorage,
        logStorage: LogStorage,
        crashStorage: CrashStorage,
        anrTraceStorage: AnrSnapshotStorage,
        prevSystemState: SystemState,
        exitInfo: ApplicationExitInfo
    ) {
        val timestamp = exitInfo.timestamp
        // A missing stream and a read failure both end as null, so both reach the empty-trace
        // check below.
        val trace = try {
            exitInfo.traceInputStream?.let {
                BufferedReader(
                    InputStreamReader(it, Charsets.UTF_8),
                    DEFAULT_BUFFER_SIZE,
                ).use {
                    it.readText()
                }
            }
        } catch (e: Exception) {
            null
        }
        // A null or empty trace is logged with the exit description, and no report is saved.
        if (trace.isNullOrEmpty()) {
            Logger.w("ANR with empty trace. ${exitInfo.description}")
            return
        }
        val traceWithSnapshots = insertSnapshotsIfAny(
            trace = trace,
            exitTimestamp = timestamp,
            anrTraceStorage = anrTraceStorage,
        )

        crashStorage.save(
            reportType = ReportType.ANR,
            trace = traceWithSnapshots.toByteArray(),
            uploadBean = CrashLoggerInternal.composeUploadBean(
                systemState = prevSystemState,
                tags = tagsStorage.prevTags,
                errorStartDate = Date(timestamp),
                uptimeSession = uptimeMs(sessionStateStorage.prevLaunchTs, timestamp)
            ),
            recentLogs = logStorage.prevLogs,
        )
    }

    /**
     * Keeps the tombstone as raw bytes, unlike the ANR text, and saves it unchanged under the
     * TOMBSTONE type.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private fun reportTombstone(
        sessionStateStorage: SessionStateStorage,
        tagsStorage: TagsStorage,
        logStorage: LogStorage,
        crashStorage: CrashStorage,
        prevSystemState: SystemState,
        exitInfo: ApplicationExitInfo
    ) {
        val timestamp = exitInfo.timestamp
        val trace = try {
            exitInfo.traceInputStream?.use {
                it.readBytes()
            }
        } catch (e: Exception) {
            null
        }
        // A null or zero-length read counts as no trace: a warning is logged and nothing is saved.
        if (trace == null || trace.isEmpty()) {
            Logger.w("Tombstone with empty trace. ${exitInfo.description}")
            return
        }

        crashStorage.save(
            reportType = ReportType.TOMBSTONE,
            trace = trace,
            uploadBean = CrashLoggerInternal.composeUploadBean(
                systemState = prevSystemState,
                tags = tagsStorage.prevTags,
                errorStartDate = Date(timestamp),
                uptimeSession = uptimeMs(sessionStateStorage.prevLaunchTs, timestamp)
            ),
            recentLogs = logStorage.prevLogs,
        )
    }
}
