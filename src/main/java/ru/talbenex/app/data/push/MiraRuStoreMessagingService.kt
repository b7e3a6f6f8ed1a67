/*
 * Receives RuStore push events. It saves each valid new token locally and, when a session cookie
 * exists, registers it with the server in the background. It also turns data-only messages into
 * local notifications. The token path resolves a user id from the cache or the server profile
 * within eight seconds before calling syncWithServer. The message path ensures the channel, cleans
 * the title and body, and posts a notification whose tap opens MainActivity, optionally with a
 * chat id. The work runs in serviceScope, which lives as long as the service and is cancelled in
 * onDestroy.
 */
package ru.talbenex.app.data.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.api.PersistentCookieJar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import ru.talbenex.app.MainActivity
import ru.talbenex.app.MiraApp
import ru.talbenex.app.R
import ru.rustore.sdk.pushclient.messaging.exception.RuStorePushClientException
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService

class MiraRuStoreMessagingService : RuStoreMessagingService() {

    /**
     * SupervisorJob keeps one failed sync from cancelling the scope for later tokens.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onDestroy() {
        // Cancelling stops any in-flight sync, but the token saved earlier remains stored.
        serviceScope.cancel()
        super.onDestroy()
    }

    override fun onNewToken(token: String) {
        if (!PushTokenCoordinator.isValidPushToken(token)) return

        PushTokenCoordinator.saveToken(applicationContext, token)

        val app = application as? MiraApp ?: return
        // Without a session cookie only the local save happens and no server sync is attempted.
        if (!PersistentCookieJar.hasSessionCookie(app.apiClient.cookieJar)) return
        serviceScope.launch {
            // Give up after 8s; the token is already saved locally.
            withTimeout(8_000L) {
                // Prefer the cached user id, fall back to the profile from the server.
                val cachedUserId = runCatching {
                    val cacheStore = app.cacheStore
                    withContext(Dispatchers.IO) { cacheStore.load() }
                }.getOrNull()?.userId?.takeIf { it.isNotBlank() }
                // A blank cached id is dropped by takeIf, so the profile request runs instead. If
                // that also fails, the block exits without syncing.
                val userId = cachedUserId
                    ?: runCatching { app.apiClient.getProfile().userId.toString() }.getOrNull()
                    ?: return@withTimeout
                PushTokenCoordinator.syncWithServer(app = app, userId = userId)
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        PushTokenCoordinator.ensureNotificationChannel(applicationContext)

        // Only data-only messages build a notification here.
        if (message.notification != null) return

        val title = sanitizeNotificationText(message.data["title"], 100)
        val body = sanitizeNotificationText(message.data["body"], 400)

        // A blank title alone is allowed, because the app name replaces it below.
        if (title.isBlank() && body.isBlank()) return

        val launchIntent = Intent(applicationContext, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // For example, " 42 " becomes 42 and is added, while "0", "-5" or "abc" add nothing,
            // so the app opens without a chat.
            message.data["chat_id"]?.trim()?.toLongOrNull()?.let { chatId ->
                if (chatId > 0) {
                    putExtra("talbenex_open_chat_id", chatId)
                }
            }
        }
        // The request code comes from the message id hash, so distinct messages get distinct
        // PendingIntents.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            message.messageId?.hashCode() ?: System.currentTimeMillis().toInt(),
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        // Any value, including a missing one, resolves to "talbenex_general", the channel ensured
        // at the top.
        val channelId = message.data["channel_id"]?.trim()
            ?.takeIf { it == "talbenex_general" }
            ?: "talbenex_general"

        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(getColor(R.color.notification_accent))
            .setContentTitle(title.ifBlank { getString(R.string.app_name) })
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        // runCatching keeps a failed post from crashing the service. Reusing the message id hash
        // means a redelivered message replaces its earlier notification.
        runCatching {
            getSystemService(NotificationManager::class.java)?.notify(
                message.messageId?.hashCode() ?: System.nanoTime().toInt(),
                notification,
            )
        }
    }

    override fun onError(errors: List<RuStorePushClientException>) {
    }

    override fun onDeletedMessages() {
    }

    /**
     * Keeps newlines and tabs, drops other control characters, trims, then cuts to maxLength. For
     * example, a 150-character title keeps its first 100 characters after trimming.
     */
    private fun sanitizeNotificationText(raw: String?, maxLength: Int): String {
        if (raw.isNullOrBlank()) return ""

        val cleaned = buildString(raw.length) {
            raw.forEach { char ->
                when {
                    char == '\n' || char == '\t' -> append(char)
                    char.isISOControl() -> Unit
                    else -> append(char)
                }
            }
        }.trim()

        return cleaned.take(maxLength)
    }

    companion object {
        private const val TAG = "MiraPushService"
    }
}
