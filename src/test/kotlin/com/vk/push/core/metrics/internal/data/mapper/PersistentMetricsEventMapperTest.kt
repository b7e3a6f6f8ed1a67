/*
 * Checks that a record built by the factory from a metrics event survives the mapper's trip to the
 * model and back, with the event, its uuid and its serialized bytes unchanged.
 */
package com.vk.push.core.metrics.internal.data.mapper

import com.vk.push.core.metrics.MetricsEvent
import com.vk.push.core.metrics.internal.data.dto.PersistentMetricsEventDtoFactory
import com.vk.push.core.metrics.internal.data.serializer.MetricsEventSerializer
import com.vk.push.core.utils.UuidFactory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersistentMetricsEventMapperTest {
    @Test
    fun factoryDtoRoundTripsThroughTheMapper() {
        // One serializer instance feeds both the factory and the mapper, so both sides of the trip
        // use the same encoder.
        val serializer = MetricsEventSerializer()
        val factory = PersistentMetricsEventDtoFactory(serializer, UuidFactory())
        val mapper = PersistentMetricsEventMapper(serializer)
        // The Cyrillic value puts non-ASCII text through the serializer as well.
        val event = MetricsEvent("push_shown", mapOf("channel" to "talbenex_general", "text" to "привет"))

        val dto = factory.create(event)
        val model = mapper.toModel(dto)
        val back = mapper.toDto(model)

        assertEquals(event, model.metricsEvent)
        assertEquals(dto.uuid, model.uuid)
        assertEquals(dto.uuid, back.uuid)
        // The bytes are compared element by element, since arrays given to assertEquals compare by
        // identity.
        assertArrayEquals(dto.serializedMetricsEvent, back.serializedMetricsEvent)
        // The factory draws a new uuid for every record.
        assertNotEquals(dto.uuid, factory.create(event).uuid)
    }
}
