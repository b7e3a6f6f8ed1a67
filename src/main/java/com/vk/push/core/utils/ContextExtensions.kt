/*
 * Reports whether the app may post notifications, returning false when NotificationManager is
 * unavailable, and enables or disables a component of type T without killing the app.
 */
package com.vk.push.core.utils

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

private const val CHECK_OP_NO_THROW: String = "checkOpNoThrow"
private const val OP_POST_NOTIFICATION: String = "OP_POST_NOTIFICATION"

public fun Context.areNotificationsEnabled(): Boolean {
    val manager = getSystemService(NotificationManager::class.java) ?: return false
    return manager.areNotificationsEnabled()
}

public inline fun <reified T> Context.setComponentEnabled(enabled: Boolean) {
    try {
        packageManager.setComponentEnabledSetting(
            ComponentName(this, T::class.java),
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP,
        )
    } catch (ignored: RuntimeException) {
    }
}
