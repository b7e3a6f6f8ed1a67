/*
 * Stand-in for VK push core's MetricsEvent, which no registry serves: one metrics event, a name
 * and its string parameters, as the serializers store and send it.
 */
package com.vk.push.core.metrics

data class MetricsEvent(val name: String, val params: Map<String, String> = emptyMap())
