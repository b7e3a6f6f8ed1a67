/*
 * Stand-in for the RuStore reactive SDK's Dispatcher (ru.rustore.sdk.reactive.core), which no
 * registry serves: the two members that the metrics dispatchers implement.
 */
package ru.rustore.sdk.reactive.core;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface Dispatcher {
    void execute(Function0<Unit> block);

    Disposable executeDelayed(long delay, TimeUnit timeUnit, Function0<Unit> block);
}
