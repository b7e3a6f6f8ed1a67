/*
 * Stand-in for VK push core's EnqueueMetricsEventUseCase, which no registry serves: stores a new
 * event for a later send.
 */
package com.vk.push.core.metrics.internal.domain

import com.vk.push.core.metrics.MetricsEvent
import com.vk.push.core.metrics.internal.data.repository.PersistentMetricsEventRepository

internal class EnqueueMetricsEventUseCase(private val persistentMetricsEventRepository: PersistentMetricsEventRepository) {
    operator fun invoke(metricsEvent: MetricsEvent) = persistentMetricsEventRepository.add(metricsEvent)
}
