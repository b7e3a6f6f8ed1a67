/*
 * Stand-in for the RuStore metrics SDK's ScheduledFutureDisposable, which no registry serves: the
 * Disposable that both single-thread dispatchers return for a delayed block. Disposing cancels
 * the scheduled task if it has not started.
 */
package ru.rustore.sdk.metrics.internal;

import java.util.concurrent.ScheduledFuture;

import ru.rustore.sdk.reactive.core.Disposable;

public final class ScheduledFutureDisposable implements Disposable {
    private final ScheduledFuture<?> future;

    public ScheduledFutureDisposable(ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public void dispose() {
        future.cancel(false);
    }
}
