/*
 * Converts persisted metrics events into remote DTOs and sends the whole batch through the remote
 * data source in one call. Each DTO keeps the event's UUID and metrics payload, and its third
 * argument is always null here. Network and backend-client errors from the data source reach the
 * caller unchanged.
 */
package com.vk.push.core.metrics.internal.data.repository;

import com.vk.push.core.metrics.MetricsException;
import com.vk.push.core.metrics.internal.data.dto.RemoteMetricsEventDto;
import com.vk.push.core.metrics.internal.data.network.MetricsBackendClientError;
import com.vk.push.core.metrics.internal.data.source.RemoteMetricsEventDataSource;
import com.vk.push.core.metrics.internal.domain.model.PersistentMetricsEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RemoteMetricsEventRepository {

    private final RemoteMetricsEventDataSource remoteMetricsEventDataSource;

    public RemoteMetricsEventRepository(
            RemoteMetricsEventDataSource remoteMetricsEventDataSource) {
        this.remoteMetricsEventDataSource = remoteMetricsEventDataSource;
    }

    public void send(List<PersistentMetricsEvent> events) throws MetricsException.NetworkError, MetricsBackendClientError {
        ArrayList<RemoteMetricsEventDto> remoteEvents =
                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(events, 10));
        for (PersistentMetricsEvent event : events) {
            // Events are mapped in input order, so the batch keeps the order of the persisted
            // events. An empty input still leads to one send call, with an empty list.
            remoteEvents.add(new RemoteMetricsEventDto(event.getUuid(), event.getMetricsEvent()));
        }
        remoteMetricsEventDataSource.send(remoteEvents);
    }
}
