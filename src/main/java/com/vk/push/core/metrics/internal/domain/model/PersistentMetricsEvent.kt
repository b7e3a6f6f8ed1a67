/*
 * Pairs a stored metrics event with its uuid. Two instances are equal only when both the uuid and
 * the event are equal.
 */
package com.vk.push.core.metrics.internal.domain.model

import com.vk.push.core.metrics.MetricsEvent

internal class PersistentMetricsEvent(
    val uuid: MetricsEventUuid,
    val metricsEvent: MetricsEvent
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this.javaClass) return false
        other as PersistentMetricsEvent
        if (this.uuid != other.uuid) return false
        if (this.metricsEvent != other.metricsEvent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.uuid.hashCode()
        // Mixes in the event's hash with the usual factor of 31, so equal instances always hash
        // the same.
        result = 31 * result + this.metricsEvent.hashCode()
        return result
    }

}
