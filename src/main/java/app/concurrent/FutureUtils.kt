/*
 * Waits for a future's value through interrupts, then restores the thread's interrupt flag if one
 * arrived while waiting. An ExecutionException from the future passes to the caller.
 */
package app.concurrent

import java.util.concurrent.Future

internal object FutureUtils {
    fun <V> getUninterruptibly(future: Future<V>): V {
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }
}
