/*
 * Stand-in for the RuStore push SDK's Notification, which no registry serves: the notification
 * part of a push message.
 */
package ru.rustore.sdk.pushclient.messaging.model

class Notification(
    val title: String?,
    val body: String?,
)
