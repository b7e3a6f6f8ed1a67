/*
 * Sends up to ten of the first stored events in one call and turns the outcome into a SendingInfo.
 * It deletes nothing; the caller acts on the result.
 */
package com.vk.push.core.metrics.internal.domain

import com.vk.push.core.metrics.internal.data.network.MetricsBackendClientError
import com.vk.push.core.metrics.internal.data.repository.PersistentMetricsEventRepository
import com.vk.push.core.metrics.internal.data.repository.RemoteMetricsEventRepository
import com.vk.push.core.metrics.internal.domain.model.SendingInfo

internal class SendMetricsEventBatchUseCase(
    private val persistentMetricsEventRepository: PersistentMetricsEventRepository,
    private val remoteMetricsEventRepository: RemoteMetricsEventRepository
) {
    operator fun invoke(): SendingInfo {
        // For example, 23 stored events come out as batches of 10, 10 and 3 over three calls, if
        // each batch is removed before the next call.
        val persistentMetricsEvents = persistentMetricsEventRepository.getFirst(BATCH_SIZE)
        if (persistentMetricsEvents.isEmpty()) return SendingInfo.NothingToSend

        return runCatching {
            remoteMetricsEventRepository.send(persistentMetricsEvents)
        }.fold(
            onSuccess = {
                SendingInfo.Sent(persistentMetricsEvents)
            },
            onFailure = { error ->
                if (error is MetricsBackendClientError) {
                    // A client error marks the whole batch as rejected; finding which event caused
                    // it is left to the caller.
                    SendingInfo.Rejected(persistentMetricsEvents)
                } else {
                    // Any other failure leaves the batch in storage unchanged.
                    SendingInfo.Failed
                }
            }
        )
    }

    private companion object {
        const val BATCH_SIZE = 10
    }
}
