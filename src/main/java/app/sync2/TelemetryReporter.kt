/*
 * Sends device and locale details through ApiClient, at most once per local calendar day. A
 * shared-preferences file keeps the last day that succeeded and a lasting install identifier. The
 * day is written only after the server answers ok, so a failed send is tried again on the next
 * call.
 */
package app.sync2

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.api.ApiClient
import java.time.LocalDate
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.roundToInt
import ru.talbenex.app.data.model.DeviceTelemetryRequest

object TelemetryReporter {

    // Sends device telemetry at most once per calendar day
    suspend fun sendDailyTelemetry(
        context: Context,
        apiClient: ApiClient
    ) {
        val prefs = context.getSharedPreferences(
            "talbenex_telemetry",
            Context.MODE_PRIVATE
        )

        // The date is compared as an ISO yyyy-MM-dd string. A fixed fallback is used if reading
        // the date throws.
        val today = runCatching { LocalDate.now().toString() }.getOrElse { "1970-01-01" }
        val lastSent = prefs.getString(
            "last_sent_day",
            null
        )

        if (lastSent == today) {
            return
        }

        // A stored id is kept only if it is not blank and has at least 16 characters. Otherwise a
        // new random UUID of 36 characters replaces it and is saved asynchronously with apply.
        val installId = prefs.getString(
            "install_id",
            null
        )?.takeIf {
            !it.isBlank() &&
                    it.length >= 16
        } ?: UUID.randomUUID().toString()
            .also {
                prefs.edit()
                    .putString(
                        "install_id",
                        it
                    )
                    .apply()
            }

        val metrics = context.resources.displayMetrics
        // Total RAM is rounded to the nearest whole gibibyte, for example 8,000,000,000 /
        // 1,073,741,824 ≈ 7.45 → 7. Any failure or a missing service gives 0.
        val totalMemoryGb = runCatching {
            val activityManager = context.getSystemService(
                Context.ACTIVITY_SERVICE
            ) as? ActivityManager

            activityManager?.let {
                val memoryInfo = ActivityManager.MemoryInfo()
                it.getMemoryInfo(
                    memoryInfo
                )

                val bytes =
                    memoryInfo.totalMem

                (bytes / (1024.0 * 1024.0 * 1024.0))
                    .roundToInt()
                    .coerceAtLeast(
                        0
                    )
            } ?: 0

        }.getOrDefault(0)

        val payload = DeviceTelemetryRequest(
            installId = installId,
            osVersion = Build.VERSION.RELEASE
                .orEmpty(),
            deviceVendor = Build.MANUFACTURER
                .orEmpty(),
            deviceModel = Build.MODEL
                .orEmpty(),
            cpuArch = Build.SUPPORTED_ABIS
                .firstOrNull()
                .orEmpty(),
            cpuCores = Runtime.getRuntime()
                .availableProcessors()
                .coerceAtLeast(
                    1
                ),
            ramGb = totalMemoryGb,
            screenRes = "${metrics.widthPixels}x${metrics.heightPixels}",
            dpi = metrics.densityDpi,
            locale = Locale.getDefault()
                .toLanguageTag(),
            timezone = TimeZone.getDefault()
                .id
        )

        // Any exception thrown by the send becomes a null response, so the request itself never
        // propagates an error.
        val response = runCatching {
            apiClient.sendTelemetry(
                payload
            )
        }.getOrNull()

        // A null or not-ok response leaves last_sent_day unchanged.
        if (response?.ok == true) {
            prefs.edit()
                .putString(
                    "last_sent_day",
                    today
                )
                .apply()
        }
    }
}
