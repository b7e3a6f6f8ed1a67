/*
 * Stand-in for VK push core's PersistentMetricsEventDto, which no registry serves: a stored event
 * row, its uuid and the serialized event bytes.
 */
package com.vk.push.core.metrics.internal.data.dto

import com.vk.push.core.metrics.internal.domain.model.MetricsEventUuid

internal class PersistentMetricsEventDto(val uuid: MetricsEventUuid, val serializedMetricsEvent: ByteArray)
