/*
 * Stand-in for Tracer's ProcessUtils, which no registry serves: the name of the running process,
 * which ExitReporter matches exit records against.
 */
package ru.ok.tracer.base.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessUtils {
    fun getProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
