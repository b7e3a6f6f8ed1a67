/*
 * Stand-in for Tracer's CrashLoggerInternal, which no registry serves: the upload bean of a
 * report, the launch's system state, tags, error time and session uptime as one JSON object.
 */
package ru.ok.tracer.crash.report

import java.util.Date
import org.json.JSONObject
import ru.ok.tracer.SystemState

object CrashLoggerInternal {
    fun composeUploadBean(systemState: SystemState, tags: Map<String, String>, errorStartDate: Date, uptimeSession: Long): JSONObject =
        JSONObject()
            .put("applicationId", systemState.applicationId)
            .put("versionName", systemState.versionName)
            .put("versionCode", systemState.versionCode)
            .put("buildUuid", systemState.buildUuid)
            .put("environment", systemState.environment)
            .put("device", systemState.device)
            .put("sdkInt", systemState.sdkInt)
            .put("tags", JSONObject(tags))
            .put("errorStartDate", errorStartDate.time)
            .put("uptimeSession", uptimeSession)
}

/**
 * How long the session ran before the error, in milliseconds; never negative.
 */
fun uptimeMs(launchTs: Long, errorTs: Long): Long = (errorTs - launchTs).coerceAtLeast(0L)
