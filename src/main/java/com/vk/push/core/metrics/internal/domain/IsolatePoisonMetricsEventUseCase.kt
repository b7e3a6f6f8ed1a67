/*
 * Retries a batch the backend rejected one event at a time, so the events it refuses can be picked
 * out. Each event is deleted from storage if the backend accepts it or rejects it with a client
 * error. Any other failure ends the whole pass, and invoke then returns false.
 */
package com.vk.push.core.metrics.internal.domain

import com.vk.push.common.Logger
import com.vk.push.core.metrics.internal.data.network.MetricsBackendClientError
import com.vk.push.core.metrics.internal.data.repository.PersistentMetricsEventRepository
import com.vk.push.core.metrics.internal.data.repository.RemoteMetricsEventRepository
import com.vk.push.core.metrics.internal.domain.model.PersistentMetricsEvent

internal class IsolatePoisonMetricsEventUseCase(
    private val persistentMetricsEventRepository: PersistentMetricsEventRepository,
    private val remoteMetricsEventRepository: RemoteMetricsEventRepository,
    private val logger: Logger
) {
    operator fun invoke(eventsWithErrors: List<PersistentMetricsEvent>): Boolean {
        for (event in eventsWithErrors) {
            // Sending a single event means a client error can only be caused by this event, not by
            // others in the batch.
            runCatching { remoteMetricsEventRepository.send(listOf(event)) }
                .onFailure { error ->
                    if (error is MetricsBackendClientError) {
                        logger.debug("Discard poison metrics event after backend reject: ${event.uuid}")
                        persistentMetricsEventRepository.delete(listOf(event))
                    } else {
                        // This returns false from invoke itself, not only from the lambda: this
                        // event and all later ones stay stored for another attempt.
                        return false
                    }
                }
                .onSuccess {
                    // An accepted event is also removed, so isolation clears the whole rejected
                    // batch from storage.
                    persistentMetricsEventRepository.delete(listOf(event))
                }
        }
        return true
    }
}
