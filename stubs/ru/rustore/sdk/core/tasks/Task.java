/*
 * Stand-in for the RuStore core SDK's Task (ru.rustore.sdk.core.tasks), which no registry serves:
 * only what the files here use, the inner TaskResultProvider type that the push components take
 * and the two static listener bodies that DispatchRunnable's selectors 7 and 8 call. Each runs
 * the block on the calling thread.
 */
package ru.rustore.sdk.core.tasks;

import kotlin.jvm.functions.Function0;

public final class Task<T> {

    public final class TaskResultProvider {
    }

    public static void a(Function0 block) {
        block.invoke();
    }

    public static void b(Function0 block) {
        block.invoke();
    }
}
