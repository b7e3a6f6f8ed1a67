/*
 * Checks how app exit records are collected and stored. Exits are seeded into Robolectric's shadow
 * ActivityManager. ExitReporter.collect picks those of this process that come after the previous
 * launch. ExitReporter.report writes each ANR as a report folder holding its trace, logs and a
 * JSON bean. The second test shows that nothing is written without a previous system state.
 */
package ru.ok.tracer.crash.report

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder
import ru.ok.tracer.SystemState
import ru.ok.tracer.base.process.ProcessUtils
import ru.ok.tracer.session.SessionStateStorage
import ru.ok.tracer.session.TagsStorage

@RunWith(RobolectricTestRunner::class)
class ExitReporterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Every seeded exit shares one description; only the process name, reason, timestamp and trace
     * differ between calls.
     */
    private fun addExit(processName: String?, reason: Int, timestamp: Long, trace: String) {
        val activityManager = context.getSystemService(ActivityManager::class.java)
        shadowOf(activityManager).addApplicationExitInfo(
            ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(processName)
                .setReason(reason)
                .setTimestamp(timestamp)
                .setDescription("input dispatching timed out")
                .setTraceInputStream(trace.byteInputStream())
                .build()
        )
    }

    @Test
    fun anrOfThisProcessSinceTheLastLaunchIsStored() {
        val processName = ProcessUtils.getProcessName(context)
        // The kept ANR is seeded beside three others: one before the launch time, one from another
        // process, and a user-requested exit after the launch.
        addExit(processName, ApplicationExitInfo.REASON_ANR, 2_500, "\"main\" blocked")
        addExit(processName, ApplicationExitInfo.REASON_ANR, 500, "before the last launch")
        addExit("$processName:other", ApplicationExitInfo.REASON_ANR, 3_000, "another process")
        addExit(processName, ApplicationExitInfo.REASON_USER_REQUESTED, 2_600, "")

        // With prevLaunchTs 1000, the exit at 500 and the other process's exit drop out. The
        // user-requested exit at 2600 is still collected, so the reason is filtered later, in
        // report.
        val exits = ExitReporter.collect(context, prevLaunchTs = 1_000)
        assertEquals(listOf(2_500L, 2_600L), exits.map { it.timestamp }.sorted())

        val reports = File(context.filesDir, "reports")
        ExitReporter.report(
            sessionStateStorage = SessionStateStorage(SystemState.current(context), 1_000),
            tagsStorage = TagsStorage(mapOf("plan" to "free")),
            logStorage = LogStorage(listOf(LogEntry("I/app: started"))),
            crashStorage = CrashStorage(reports),
            anrTraceStorage = AnrSnapshotStorage(File(context.filesDir, "anr")),
            exitInfoList = exits,
        )

        val saved = reports.listFiles().orEmpty()
        // Two exits were collected but only one folder exists, since only the ANR is written.
        assertEquals(1, saved.size)
        assertTrue(saved[0].name.startsWith("anr-"))
        // The trace file holds the seeded trace text exactly.
        assertEquals("\"main\" blocked", File(saved[0], CrashStorage.TRACE).readText())
        assertEquals("I/app: started", File(saved[0], CrashStorage.LOGS).readText())
        val bean = JSONObject(File(saved[0], CrashStorage.BEAN).readText())
        // The build data comes from the app's TracerApplicationManifest.
        assertEquals("1.0.4", bean.getString("versionName"))
        assertEquals(5L, bean.getLong("versionCode"))
        // 1500 equals the ANR's 2500 minus the 1000 given to SessionStateStorage.
        assertEquals(1_500L, bean.getLong("uptimeSession"))
        assertEquals("free", bean.getJSONObject("tags").getString("plan"))
    }

    @Test
    fun nothingIsStoredWithoutThePreviousSystemState() {
        // This ANR comes after the launch time, so the null state is what keeps it out.
        addExit(ProcessUtils.getProcessName(context), ApplicationExitInfo.REASON_ANR, 2_000, "trace")
        val reports = File(context.filesDir, "reports")
        ExitReporter.report(
            SessionStateStorage(null, 1_000), TagsStorage(emptyMap()), LogStorage(emptyList()),
            CrashStorage(reports), AnrSnapshotStorage(File(context.filesDir, "anr")),
            ExitReporter.collect(context, 1_000),
        )
        // listFiles returns null when the folder was never created, and orEmpty counts that as
        // zero.
        assertEquals(0, reports.listFiles().orEmpty().size)
    }
}
