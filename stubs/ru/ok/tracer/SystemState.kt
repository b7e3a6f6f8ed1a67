/*
 * Stand-in for Tracer's SystemState, which no registry serves: the app build and device that a
 * launch ran with. current reads the build from the app's TracerApplicationManifest, the class
 * that Tracer finds by name in the app's package.
 */
package ru.ok.tracer

import android.content.Context
import android.os.Build
import ru.ok.tracer.manifest.TracerManifest

class SystemState(
    val applicationId: String,
    val versionName: String,
    val versionCode: Long,
    val buildUuid: String,
    val environment: String,
    val device: String,
    val sdkInt: Int,
) {
    companion object {
        fun current(context: Context): SystemState {
            val manifest = Class.forName(context.packageName + ".TracerApplicationManifest")
                .getDeclaredConstructor().newInstance() as TracerManifest
            return SystemState(
                applicationId = manifest.applicationId(),
                versionName = manifest.versionName(),
                versionCode = manifest.longVersionCode(),
                buildUuid = manifest.buildUuid(),
                environment = manifest.environment(),
                device = Build.MANUFACTURER + " " + Build.MODEL,
                sdkInt = Build.VERSION.SDK_INT,
            )
        }
    }
}
