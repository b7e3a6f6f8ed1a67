/*
 * Implements the reactive Dispatcher on a scheduled pool with one thread, so submitted blocks run
 * one at a time. execute submits a block immediately. executeDelayed schedules it after the delay
 * and returns a Disposable that wraps the resulting ScheduledFuture.
 */
package com.vk.push.core.metrics.internal;

import app.dispatch.DispatchRunnable;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.rustore.sdk.reactive.core.Dispatcher;
import ru.rustore.sdk.reactive.core.Disposable;
import ru.rustore.sdk.metrics.internal.ScheduledFutureDisposable;

public final class SingleThreadDispatcher implements Dispatcher {
    /**
     * With a core size of 1, all pool work runs on a single thread, so two blocks never run at the
     * same time.
     */
    private final ScheduledThreadPoolExecutor threadPool = new ScheduledThreadPoolExecutor(1);

    /**
     * The static helpers run the block directly on the caller's thread and never touch the pool,
     * even the one named delayed.
     */
    public static void runDelayedTask(Function0 block) {
        executeDelayedTask(block);
    }

    public static void runTask(Function0 block) {
        executeTask(block);
    }

    private static final void executeTask(Function0 block) {
        block.invoke();
    }

    private static final void executeDelayedTask(Function0 block) {
        block.invoke();
    }

    @Override
    public void execute(Function0 block) {
        this.threadPool.submit(new DispatchRunnable(block, 2));
    }

    @Override
    public Disposable executeDelayed(long delay, TimeUnit timeUnit, Function0 block) {
        // The delay and unit go straight to schedule. The returned Disposable holds the future, so
        // disposing can reach the pending task.
        ScheduledFuture<?> scheduledFuture = this.threadPool.schedule(new DispatchRunnable(block, 1), delay, timeUnit);
        return new ScheduledFutureDisposable(scheduledFuture);
    }
}
