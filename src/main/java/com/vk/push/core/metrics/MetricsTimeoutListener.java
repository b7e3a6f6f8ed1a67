/*
 * Process-wide holder for a single timeout callback, reached through INSTANCE. onHandleTimeout
 * forwards the current and new timeout values, in seconds, to that callback.
 */
package com.vk.push.core.metrics;

import kotlin.jvm.functions.Function2;

public final class MetricsTimeoutListener {
    public static final MetricsTimeoutListener INSTANCE = new MetricsTimeoutListener();
    private static Function2 timeoutListener;

    private MetricsTimeoutListener() {
    }

    public void onHandleTimeout(int currentTimeoutSec, int newTimeoutSec) {
        // The field is read once into a local, so the null check and the invoke use the same
        // reference. Calls made before any listener is set are silently dropped.
        Function2 listener = timeoutListener;
        if (listener != null) {
            listener.invoke(currentTimeoutSec, newTimeoutSec);
        }
    }

    // Only the first listener set is kept
    public void setTimeoutListener(Function2 timeoutListener) {
        if (MetricsTimeoutListener.timeoutListener != null) {
            return;
        }
        MetricsTimeoutListener.timeoutListener = timeoutListener;
    }
}
