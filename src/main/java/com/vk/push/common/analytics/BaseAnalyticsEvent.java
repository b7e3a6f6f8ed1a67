/*
 * Base for analytics events that pair a fixed name with parameters produced through a coroutine
 * continuation.
 */
package com.vk.push.common.analytics;

import kotlin.coroutines.Continuation;

public abstract class BaseAnalyticsEvent {
    private final String eventName;

    public BaseAnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return this.eventName;
    }

    /**
     * Subclasses supply parameters asynchronously; the caller passes its continuation.
     */
    public abstract Object getParams(Continuation continuation);
}
