/*
 * Same two-step state machine as OnceCoroutine, with the coroutine context passed explicitly to
 * the base class alongside completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Like [OnceCoroutine], but runs in the given coroutine context.
 */
internal class WithReceiverCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: (Any?, Any?) -> Any?,
    val receiver: Continuation<Any?>,
) : ContinuationImpl(completion, context) {
    /**
     * Advances 0 to 1 when the block starts and 1 to 2 on the returned result; any later resume is
     * rejected.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                result.throwOnFailure()
                return block(receiver, this)
            }
            1 -> {
                label = 2
                result.throwOnFailure()
                return result.getOrThrow()
            }
            else -> {
                error("This coroutine had already completed")
                return null
            }
        }
    }
}
