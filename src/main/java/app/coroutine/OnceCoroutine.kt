/*
 * A two-step coroutine state machine: the first resume runs the block with this object as
 * continuation; the second returns the resumed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Calls [block] with [receiver] and itself on the first resume and returns the result it is resumed with
 * on the second.
 */
internal class OnceCoroutine(
    val block: (Any?, Any?) -> Any?,
    completion: Continuation<Any?>,
    val receiver: Continuation<Any?>,
) : RestrictedContinuationImpl(completion) {
    /**
     * 0 before the block runs, 1 while awaiting its result, 2 once finished.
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
