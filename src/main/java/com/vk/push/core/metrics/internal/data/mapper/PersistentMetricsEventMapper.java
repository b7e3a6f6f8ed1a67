/*
 * Converts between the domain PersistentMetricsEvent and its DTO. The UUID is carried over
 * unchanged in both directions, while the event is serialized to bytes on the way out and decoded
 * and deserialized on the way in.
 */
package com.vk.push.core.metrics.internal.data.mapper;

import com.vk.push.core.metrics.internal.data.dto.PersistentMetricsEventDto;
import com.vk.push.core.metrics.internal.data.serializer.MetricsEventSerializer;
import com.vk.push.core.metrics.internal.domain.model.PersistentMetricsEvent;

import java.util.Objects;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class PersistentMetricsEventMapper {
    private final MetricsEventSerializer metricsEventSerializer;

    public PersistentMetricsEventMapper(MetricsEventSerializer metricsEventSerializer) {
        this.metricsEventSerializer = metricsEventSerializer;
    }

    public final PersistentMetricsEventDto toDto(PersistentMetricsEvent model) {
        // Unlike the factory, this reuses the model's existing UUID instead of drawing a new one,
        // so a round trip keeps the record's identity.
        return new PersistentMetricsEventDto(model.getUuid(), Objects.requireNonNull(this.metricsEventSerializer.serialize(model.getMetricsEvent()).getBytes(Charsets.UTF_8)));
    }

    public final PersistentMetricsEvent toModel(PersistentMetricsEventDto dto) {
        byte[] serializedMetricsEvent = dto.getSerializedMetricsEvent();
        // The bytes are turned back into text with StringsKt.decodeToString (UTF-8) before
        // deserializing. That step has to reverse the Charsets.UTF_8 encoding done in toDto for an
        // event to survive a round trip.
        return new PersistentMetricsEvent(dto.getUuid(), this.metricsEventSerializer.deserialize(StringsKt.decodeToString(serializedMetricsEvent)));
    }
}
