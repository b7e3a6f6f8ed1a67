/*
 * Stand-in for the RuStore reactive SDK's IO dispatcher (the class R8 names
 * Dispatchers$ioDispatcher$2$1), which no registry serves: only the three static task bodies that
 * DispatchRunnable's selectors 9 to 11 call. Each runs the block on the calling thread, which is
 * the dispatcher's worker when DispatchRunnable runs there.
 */
package ru.rustore.sdk.reactive.core;

import kotlin.jvm.functions.Function0;

public final class Dispatchers$ioDispatcher$2$1 {
    private Dispatchers$ioDispatcher$2$1() {
    }

    public static void a(Function0 block) {
        block.invoke();
    }

    public static void b(Function0 block) {
        block.invoke();
    }

    public static void c(Function0 block) {
        block.invoke();
    }
}
