/*
 * Stand-in for VK push core's PersistentMetricsEventRepository, which no registry serves: stored
 * events as domain models, through the DTO factory and the mapper.
 */
package com.vk.push.core.metrics.internal.data.repository

import com.vk.push.common.Logger
import com.vk.push.core.metrics.MetricsEvent
import com.vk.push.core.metrics.internal.data.dto.PersistentMetricsEventDtoFactory
import com.vk.push.core.metrics.internal.data.mapper.PersistentMetricsEventMapper
import com.vk.push.core.metrics.internal.data.source.PersistentMetricsEventDataSource
import com.vk.push.core.metrics.internal.domain.model.PersistentMetricsEvent

internal class PersistentMetricsEventRepository(
    private val persistentMetricsEventDataSource: PersistentMetricsEventDataSource,
    private val persistentMetricsEventDtoFactory: PersistentMetricsEventDtoFactory,
    private val persistentMetricsEventMapper: PersistentMetricsEventMapper,
    private val logger: Logger,
) {
    fun add(metricsEvent: MetricsEvent) {
        persistentMetricsEventDataSource.insert(persistentMetricsEventDtoFactory.create(metricsEvent))
        logger.debug("Stored metrics event ${metricsEvent.name}")
    }

    fun getFirst(count: Int): List<PersistentMetricsEvent> =
        persistentMetricsEventDataSource.getFirst(count).map(persistentMetricsEventMapper::toModel)

    fun delete(events: List<PersistentMetricsEvent>) =
        persistentMetricsEventDataSource.delete(events.map { it.uuid })
}
