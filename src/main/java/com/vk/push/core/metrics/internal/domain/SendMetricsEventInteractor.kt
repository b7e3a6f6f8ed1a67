/*
 * Drains stored metrics by repeatedly getting a batch outcome and acting on it. Accepted batches
 * are deleted here, and rejected ones go to per-event isolation. The loop stops when storage is
 * empty or a send fails for a reason other than a client error.
 */
package com.vk.push.core.metrics.internal.domain

import com.vk.push.core.metrics.internal.data.repository.PersistentMetricsEventRepository
import com.vk.push.core.metrics.internal.domain.model.SendingInfo

/**
 * Handles metric events in batches: each pass sends the first batch of events that are not yet uploaded,
 * then deletes them from storage. Batch size is defined by `SendMetricsEventBatchUseCase`.
 * Events whose backend call fails with `MetricsBackendClientError` are isolated and deleted separately.
 */
internal class SendMetricsEventInteractor(
    private val persistentMetricsEventRepository: PersistentMetricsEventRepository,
    private val sendMetricsEventBatchUseCase: SendMetricsEventBatchUseCase,
    private val isolatePoisonMetricsEventUseCase: IsolatePoisonMetricsEventUseCase
) {
    operator fun invoke() {
        synchronized(monitor) {
            // The loop only moves forward because each Sent or Rejected branch removes events from
            // storage; otherwise getFirst would return the same batch again.
            while (true) {
                val sendingInfo = sendMetricsEventBatchUseCase()
                when (sendingInfo) {
                    is SendingInfo.Sent -> {
                        persistentMetricsEventRepository.delete(sendingInfo.values)
                    }

                    is SendingInfo.Rejected -> {
                        // Isolation that ends early has left the batch stored, so the drain stops.
                        if (!isolatePoisonMetricsEventUseCase(sendingInfo.values)) return
                    }

                    SendingInfo.NothingToSend, SendingInfo.Failed -> return
                }
            }
        }
    }

    private companion object {
        /**
         * The lock lives in the companion, so all instances share it and only one drain runs at a
         * time.
         */
        val monitor = Any()
    }
}
