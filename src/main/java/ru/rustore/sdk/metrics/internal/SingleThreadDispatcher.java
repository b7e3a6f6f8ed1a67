/*
 * Runs Dispatcher actions on one shared scheduled thread, so immediate and delayed actions run one
 * at a time; a delayed action returns a Disposable wrapping its ScheduledFuture.
 */
package ru.rustore.sdk.metrics.internal;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.dispatch.DispatchRunnable;
import kotlin.jvm.functions.Function0;
import ru.rustore.sdk.reactive.core.Dispatcher;
import ru.rustore.sdk.reactive.core.Disposable;

public final class SingleThreadDispatcher implements Dispatcher {

    /**
     * A core size of one means all submitted and scheduled tasks run on a single thread, in turn.
     */
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    @Override
    public final void execute(final Function0 action) {
        // getClass() throws NullPointerException for a null action on the caller's thread, before
        // anything is queued.
        action.getClass();
        Runnable task = new DispatchRunnable(action, 5);
        executor.submit(task);
    }

    @Override
    public final Disposable executeDelayed(final long delay, TimeUnit timeUnit, final Function0 action) {
        timeUnit.getClass();
        action.getClass();
        Runnable runnable = new DispatchRunnable(action, 6);
        // A zero or negative delay runs the task as soon as the thread is free.
        ScheduledFuture<?> scheduledFuture = executor.schedule(runnable, delay, timeUnit);
        return new ScheduledFutureDisposable(scheduledFuture);
    }

    /**
     * Runs the action synchronously on the calling thread and never uses the executor.
     */
    public static final void invokeNow(final Function0 action) {
        action.getClass();
        action.invoke();
    }

    public static final void invokeOnExecute(final Function0 action) {
        action.getClass();
        action.invoke();
    }
}
