/*
 * Stand-in for the RuStore reactive SDK's main-thread dispatcher (the class R8 names
 * Dispatchers$mainDispatcher$2$1), which no registry serves: only the two static task bodies that
 * DispatchRunnable's selector 12 and its default call. Each runs the block on the calling thread.
 */
package ru.rustore.sdk.reactive.core;

import kotlin.jvm.functions.Function0;

public final class Dispatchers$mainDispatcher$2$1 {
    private Dispatchers$mainDispatcher$2$1() {
    }

    public static void a(Function0 block) {
        block.invoke();
    }

    public static void b(Function0 block) {
        block.invoke();
    }
}
