/*
 * Stand-in for VK push core's RemoteMetricsEventDataSource, which no registry serves: sends one
 * batch through the metrics HTTP client.
 */
package com.vk.push.core.metrics.internal.data.source

import com.vk.push.core.metrics.internal.data.dto.RemoteMetricsEventDto
import com.vk.push.core.metrics.internal.data.network.MetricsEventHttpClient

internal class RemoteMetricsEventDataSource(private val metricsEventHttpClient: MetricsEventHttpClient) {
    fun send(events: List<RemoteMetricsEventDto>) = metricsEventHttpClient.send(events)
}
