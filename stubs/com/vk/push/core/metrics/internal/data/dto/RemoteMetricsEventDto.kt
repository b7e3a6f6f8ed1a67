/*
 * Stand-in for VK push core's RemoteMetricsEventDto, which no registry serves: one event of an
 * upload, its uuid and the event.
 */
package com.vk.push.core.metrics.internal.data.dto

import com.vk.push.core.metrics.MetricsEvent
import com.vk.push.core.metrics.internal.domain.model.MetricsEventUuid

internal class RemoteMetricsEventDto(val uuid: MetricsEventUuid, val metricsEvent: MetricsEvent)
