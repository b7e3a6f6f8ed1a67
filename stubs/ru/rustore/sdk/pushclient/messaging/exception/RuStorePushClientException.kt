/*
 * Stand-in for the RuStore push SDK's RuStorePushClientException, which no registry serves: an
 * error the push client reports to the messaging service.
 */
package ru.rustore.sdk.pushclient.messaging.exception

class RuStorePushClientException(message: String?) : RuntimeException(message)
