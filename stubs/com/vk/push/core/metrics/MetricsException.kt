/*
 * Stand-in for VK push core's MetricsException, which no registry serves: NetworkError, the
 * failure of a metrics upload that was not a client error (no connection, or a non-4xx status).
 */
package com.vk.push.core.metrics

sealed class MetricsException(message: String, cause: Throwable?) : Exception(message, cause) {
    class NetworkError(message: String, cause: Throwable? = null) : MetricsException(message, cause)
}
