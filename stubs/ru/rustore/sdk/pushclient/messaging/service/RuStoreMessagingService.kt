/*
 * Stand-in for the RuStore push SDK's RuStoreMessagingService, which no registry serves; on a
 * device the RuStore app hands the service its push token and messages. Here a run hands them over
 * by starting the service with an intent: action NEW_TOKEN with the extra "token" calls
 * onNewToken, action MESSAGE calls onMessageReceived with a RemoteMessage built from the extras
 * "message_id", the Bundle "data" (string values) and, for a message with a notification part,
 * "notification_title" and "notification_body".
 */
package ru.rustore.sdk.pushclient.messaging.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import ru.rustore.sdk.pushclient.messaging.exception.RuStorePushClientException
import ru.rustore.sdk.pushclient.messaging.model.Notification
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage

abstract class RuStoreMessagingService : Service() {

    open fun onNewToken(token: String) {
    }

    open fun onMessageReceived(message: RemoteMessage) {
    }

    open fun onError(errors: List<RuStorePushClientException>) {
    }

    open fun onDeletedMessages() {
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_NEW_TOKEN -> intent.getStringExtra("token")?.let { onNewToken(it) }
            ACTION_MESSAGE -> onMessageReceived(messageFrom(intent))
        }
        return START_NOT_STICKY
    }

    private fun messageFrom(intent: Intent): RemoteMessage {
        val bundle = intent.getBundleExtra("data")
        val data = bundle?.keySet().orEmpty().mapNotNull { key -> bundle?.getString(key)?.let { key to it } }.toMap()
        val title = intent.getStringExtra("notification_title")
        val body = intent.getStringExtra("notification_body")
        val notification = if (title != null || body != null) Notification(title, body) else null
        return RemoteMessage(intent.getStringExtra("message_id"), data, notification)
    }

    companion object {
        const val ACTION_NEW_TOKEN = "ru.rustore.sdk.pushclient.NEW_TOKEN"
        const val ACTION_MESSAGE = "ru.rustore.sdk.pushclient.MESSAGE"
    }
}
