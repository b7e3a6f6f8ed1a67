/*
 * Lets a BroadcastReceiver keep working after onReceive returns: it holds the goAsync result, runs
 * the suspend block on the IO dispatcher plus a watchdog in the same scope, and a shared atomic
 * flag finishes the result exactly once.
 */
package com.vk.push.core.utils

import android.content.BroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

internal const val BROADCAST_FALLBACK_WORKER_DELAY_MILLIS = 10_000L
internal const val GO_ASYNC_TIMEOUT_MILLIS = 9_000L

/**
 * См. BroadcastReceiver.goAsync().
 * Закрывает результат по первому из двух событий — что случится первым:
 *  1. Через timeoutMillis (дефолт 9с) - watchdog корутина
 *  2. Когда отработал переданный suspend-блок (на Dispatchers.IO) - конец try/finally в блоке
 */
public fun BroadcastReceiver.goAsyncWithTimeout(
    scope: CoroutineScope,
    timeoutMillis: Long = GO_ASYNC_TIMEOUT_MILLIS,
    block: suspend () -> Unit,
) {
    val pendingResult = goAsync()
    val finished = AtomicBoolean(false)

    val watchdog = scope.launch {
        delay(timeoutMillis)
        finishOnce(finished, pendingResult)
    }

    scope.launch(Dispatchers.IO) {
        try {
            block()
        } finally {
            finishOnce(finished, pendingResult)
            // Stops the watchdog from sleeping on after the result is already finished.
            watchdog.cancel()
        }
    }
}

private fun finishOnce(finished: AtomicBoolean, pendingResult: BroadcastReceiver.PendingResult) {
    // Only the first caller, watchdog or block, wins compareAndSet and calls finish; a later
    // caller sees true and does nothing.
    if (finished.compareAndSet(false, true)) {
        pendingResult.finish()
    }
}
