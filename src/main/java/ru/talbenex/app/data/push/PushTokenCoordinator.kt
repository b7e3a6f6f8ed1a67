/*
 * Keeps the RuStore push token on the device and registers it with the server for the signed-in
 * user, owns the app's notification channel, and remembers whether the notification permission
 * has been asked for, so that it is asked once.
 */
package ru.talbenex.app.data.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import ru.talbenex.app.MiraApp
import ru.talbenex.app.R

object PushTokenCoordinator {
    private const val PREFS = "talbenex_push"
    private const val KEY_TOKEN = "push_token"
    private const val KEY_PERMISSION_PROMPTED = "notification_permission_prompted"
    private const val CHANNEL_ID = "talbenex_general"

    // A token is one word of at most 4096 characters.
    fun isValidPushToken(token: String?): Boolean =
        !token.isNullOrBlank() && token.length <= 4096 && token.none { it.isWhitespace() }

    fun saveToken(context: Context, token: String) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply()
    }

    // Registers the saved token for the user; a failed request leaves it saved for the next sync.
    suspend fun syncWithServer(app: MiraApp, userId: String) {
        val token = prefs(app).getString(KEY_TOKEN, null)
        if (userId.isBlank() || !isValidPushToken(token)) return
        runCatching { app.apiClient.registerPushToken(token!!) }
    }

    // Removes this device's token from the server, as signing out does; a failure is ignored.
    suspend fun unregisterFromServer(app: MiraApp) {
        val token = prefs(app).getString(KEY_TOKEN, null)
        if (!isValidPushToken(token)) return
        runCatching { app.apiClient.unregisterPushToken(token) }
    }

    fun ensureNotificationChannel(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        if (manager.getNotificationChannel(CHANNEL_ID) != null) return
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    fun shouldPromptNotificationPermission(context: Context): Boolean =
        !prefs(context).getBoolean(KEY_PERMISSION_PROMPTED, false)

    fun markNotificationPermissionPrompted(context: Context) {
        prefs(context).edit().putBoolean(KEY_PERMISSION_PROMPTED, true).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
