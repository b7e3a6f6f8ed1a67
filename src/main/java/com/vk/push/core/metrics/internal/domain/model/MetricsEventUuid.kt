/*
 * Holds an event's identifier string; a plain class, so the Java mapper and factory can build and
 * read it.
 */
package com.vk.push.core.metrics.internal.domain.model

internal data class MetricsEventUuid(val value: String)
