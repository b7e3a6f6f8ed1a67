/*
 * Passes the outcome of a future to a suspended coroutine. run first checks cancellation, and a
 * cancelled future cancels the continuation. Otherwise it blocks for the value and resumes the
 * continuation with it. An ExecutionException resumes the continuation with the exception's cause
 * instead. Mode 0 waits through FutureUtils.getUninterruptibly, and any other mode runs its own
 * get loop.
 */
package app.concurrent

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CancellableContinuation

internal class FutureCompletion(
    private val future: ListenableFuture<*>,
    private val continuation: CancellableContinuation<Any?>,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (future.isCancelled) {
                    continuation.cancel(null)
                    return
                }
                try {
                    continuation.resumeWith(Result.success(FutureUtils.getUninterruptibly(future)))
                } catch (error: ExecutionException) {
                    // The ExecutionException wrapper is dropped, so the coroutine fails with the
                    // exception the future itself raised.
                    continuation.resumeWith(Result.failure(error.cause!!))
                }
            }
            else -> {
                if (future.isCancelled) {
                    continuation.cancel(null)
                    return
                }

                // Keeps waiting through interrupts and restores the interrupt flag afterwards.
                var interrupted = false
                // An interrupt only sets the flag and retries get, so run returns only once the
                // future yields a value or fails.
                while (true) {
                    val value = try {
                        future.get()
                    } catch (error: InterruptedException) {
                        interrupted = true
                        continue
                    } catch (error: ExecutionException) {
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                        continuation.resumeWith(Result.failure(error.cause!!))
                        return
                    } catch (error: Throwable) {
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                        // Throwables other than ExecutionException leave run without resuming the
                        // continuation, after the interrupt flag is restored.
                        throw error
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                    continuation.resumeWith(Result.success(value))
                    return
                }
            }
        }
    }
}
