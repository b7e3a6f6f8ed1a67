/*
 * Holds an event's identifier string without allocating a wrapper.
 */
package com.vk.push.core.metrics.internal.domain.model

@JvmInline
internal value class MetricsEventUuid(val value: String)
