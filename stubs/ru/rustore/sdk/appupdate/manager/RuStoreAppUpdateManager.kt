/*
 * Stand-in for the RuStore app-update manager, which no registry serves and which talks to the
 * store app on a device. The run sets what it offers: the system property rustore.update.version
 * is the available version (unset: no update), rustore.update.bytes the download size (default
 * 4 MiB). An update flow downloads in ten steps of 300 ms on the main thread, reporting progress
 * to the listeners, and ends downloaded; completeUpdate reports installing.
 */
package ru.rustore.sdk.appupdate.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ru.rustore.sdk.appupdate.listener.InstallStateUpdateListener
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.appupdate.model.InstallState
import ru.rustore.sdk.core.tasks.Task

class RuStoreAppUpdateManager {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableSetOf<InstallStateUpdateListener>()
    private var installStatus = 0

    fun registerListener(listener: InstallStateUpdateListener) {
        listeners += listener
    }

    fun unregisterListener(listener: InstallStateUpdateListener) {
        listeners -= listener
    }

    fun getAppUpdateInfo(): Task<AppUpdateInfo> {
        val version = System.getProperty("rustore.update.version").orEmpty()
        return Task<AppUpdateInfo>().apply {
            setResult(AppUpdateInfo(version, if (version.isBlank()) 1 else 2, installStatus))
        }
    }

    fun startUpdateFlow(info: AppUpdateInfo, options: AppUpdateOptions): Task<Int> {
        val total = System.getProperty("rustore.update.bytes")?.toLongOrNull() ?: (4L shl 20)
        for (step in 1..10) {
            handler.postDelayed({
                installStatus = if (step < 10) 2 else 1
                report(InstallState(installStatus, total * step / 10, total))
            }, step * 300L)
        }
        return Task<Int>().apply { setResult(Activity.RESULT_OK) }
    }

    fun completeUpdate(options: AppUpdateOptions): Task<Unit> {
        installStatus = 4
        report(InstallState(4, 0, 0))
        return Task<Unit>().apply { setResult(Unit) }
    }

    private fun report(state: InstallState) {
        listeners.toList().forEach { it.onStateUpdated(state) }
    }
}
