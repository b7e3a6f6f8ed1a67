/*
 * Stand-in for the RuStore push SDK's RemoteMessage, which no registry serves: a push message's
 * id, its data map and its notification part, if it has one.
 */
package ru.rustore.sdk.pushclient.messaging.model

class RemoteMessage(
    val messageId: String?,
    val data: Map<String, String>,
    val notification: Notification?,
)
