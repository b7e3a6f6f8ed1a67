/*
 * Runs an action once after a delay, restarting the countdown on every call so only the latest
 * request fires, by default on a one-at-a-time IO dispatcher.
 */
package com.vk.push.core.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class DelayedAction(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1)),
    private val action: () -> Unit
) {
    private var delayedJob: Job? = null

    fun runWithDelay(delayMillis: Long) {
        synchronized(this) {
            // Cancelling the previous job under the lock makes rapid calls collapse into a single
            // run.
            delayedJob?.cancel()
            delayedJob = scope.launch {
                delay(delayMillis)
                ensureActive()
                if (isActive) action() // apply change only if it is not canceled
            }
        }
    }
}
