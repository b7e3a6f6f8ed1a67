/*
 * Stand-in for VK push core's MetricsEventHttpClient, which no registry serves: posts one batch as
 * JSON. A 4xx status is the backend rejecting the payload (MetricsBackendClientError); a failed
 * connection or any other non-2xx status is a NetworkError. Over HTTPS it uses the given socket
 * factory and checks the host through MetricsHostnameVerifier.
 */
package com.vk.push.core.metrics.internal.data.network

import com.vk.push.common.Logger
import com.vk.push.core.metrics.MetricsException
import com.vk.push.core.metrics.internal.data.dto.RemoteMetricsEventDto
import com.vk.push.core.metrics.internal.data.serializer.RemoteMetricsEventDtoSerializer
import com.vk.push.core.network.http.HttpFailureDiagnosticsKt
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory

internal class MetricsEventHttpClient(
    private val endpointProvider: EndpointProvider,
    private val metricsEventDtoSerializer: RemoteMetricsEventDtoSerializer,
    private val logger: Logger,
    private val sslSocketFactory: SSLSocketFactory,
) {
    fun send(events: List<RemoteMetricsEventDto>) {
        val url = endpointProvider.getEndpoint()
        val body = metricsEventDtoSerializer.serialize(events).toByteArray()
        val code = try {
            val connection = url.openConnection() as HttpURLConnection
            if (connection is HttpsURLConnection) {
                connection.sslSocketFactory = sslSocketFactory
                connection.hostnameVerifier = MetricsHostnameVerifier(url, 0)
            }
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = TIMEOUT_MILLIS
                connection.readTimeout = TIMEOUT_MILLIS
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(body) }
                connection.responseCode
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            throw MetricsException.NetworkError(HttpFailureDiagnosticsKt.describeHttpFailure("Metrics upload failed", "POST", url, e), e)
        }
        logger.debug("Metrics upload of ${events.size} events: HTTP $code")
        when (code) {
            in 200..299 -> Unit
            in 400..499 -> throw MetricsBackendClientError(code)
            else -> throw MetricsException.NetworkError("Metrics upload failed with HTTP $code")
        }
    }

    companion object {
        private const val TIMEOUT_MILLIS = 15_000

        @JvmStatic
        fun verifyHostname(url: URL, hostname: String, session: SSLSession): Boolean =
            url.host.equals(hostname, ignoreCase = true) &&
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
