/*
 * Stand-in for VK push core's RemoteMetricsEventDtoSerializer, which no registry serves: the body
 * of one upload, {"events": [{"uuid": ..., "name": ..., "params": {...}}, ...]}.
 */
package com.vk.push.core.metrics.internal.data.serializer

import com.vk.push.core.metrics.internal.data.dto.RemoteMetricsEventDto
import org.json.JSONArray
import org.json.JSONObject

internal class RemoteMetricsEventDtoSerializer {
    private val metricsEventSerializer = MetricsEventSerializer()

    fun serialize(events: List<RemoteMetricsEventDto>): String {
        val array = JSONArray()
        for (event in events) {
            array.put(metricsEventSerializer.toJson(event.metricsEvent).put("uuid", event.uuid.value))
        }
        return JSONObject().put("events", array).toString()
    }
}
