package com.vk.push.core.metrics.internal.domain.model

/**
 * Describes the result of sending the current batch of pending metrics.
 */
internal sealed class SendingInfo {
    /** There are no pending events to send. */
    object NothingToSend : SendingInfo()

    /** The given [values] were accepted by the backend and may be removed locally. */
    data class Sent(val values: List<PersistentMetricsEvent>) : SendingInfo()

    /** Some errors occurred. The events are saved in persistent storage. Need to try later. */
    object Failed : SendingInfo()

    /**
     * Backend returned a client error.
     *
     * [values] describes the events with errors. After removing them, you can retry sending.
     */
    data class Rejected(val values: List<PersistentMetricsEvent>) : SendingInfo()

}
