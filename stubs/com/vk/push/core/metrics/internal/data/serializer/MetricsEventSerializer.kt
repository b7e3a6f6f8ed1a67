/*
 * Stand-in for VK push core's MetricsEventSerializer, which no registry serves: an event as the
 * JSON text {"name": ..., "params": {...}} and back.
 */
package com.vk.push.core.metrics.internal.data.serializer

import com.vk.push.core.metrics.MetricsEvent
import com.vk.push.core.metrics.internal.JsonExtensionsKt
import org.json.JSONObject

internal class MetricsEventSerializer {
    fun serialize(metricsEvent: MetricsEvent): String = toJson(metricsEvent).toString()

    fun toJson(metricsEvent: MetricsEvent): JSONObject =
        JSONObject().put(NAME, metricsEvent.name).put(PARAMS, JSONObject(metricsEvent.params))

    fun deserialize(value: String): MetricsEvent {
        val json = JSONObject(value)
        return MetricsEvent(json.getString(NAME), JsonExtensionsKt.toMap(json.getJSONObject(PARAMS)))
    }

    private companion object {
        const val NAME = "name"
        const val PARAMS = "params"
    }
}
