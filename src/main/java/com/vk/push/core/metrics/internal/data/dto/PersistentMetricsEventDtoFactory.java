/*
 * Turns a new MetricsEvent into its stored form: a fresh random UUID wrapped as a
 * MetricsEventUuid, and the event serialized to a String, then encoded to bytes with
 * Charsets.UTF_8.
 */
package com.vk.push.core.metrics.internal.data.dto;

import com.vk.push.core.metrics.MetricsEvent;
import com.vk.push.core.metrics.internal.data.serializer.MetricsEventSerializer;
import com.vk.push.core.metrics.internal.domain.model.MetricsEventUuid;
import com.vk.push.core.utils.UuidFactory;

import java.util.Objects;

import kotlin.text.Charsets;

public final class PersistentMetricsEventDtoFactory {
    private final MetricsEventSerializer metricsEventSerializer;
    private final UuidFactory uuidFactory;

    public PersistentMetricsEventDtoFactory(MetricsEventSerializer metricsEventSerializer, UuidFactory uuidFactory) {
        this.metricsEventSerializer = metricsEventSerializer;
        this.uuidFactory = uuidFactory;
    }

    public final PersistentMetricsEventDto create(MetricsEvent metricsEvent) {
        // Each call draws a new UUID, so creating from the same event twice gives two distinct
        // records. requireNonNull throws NullPointerException if the encoded byte array is null.
        return new PersistentMetricsEventDto(new MetricsEventUuid(this.uuidFactory.randomUUID()), Objects.requireNonNull(this.metricsEventSerializer.serialize(metricsEvent).getBytes(Charsets.UTF_8)));
    }
}
