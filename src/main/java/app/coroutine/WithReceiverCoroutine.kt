/*
 * Same two-step state machine as OnceCoroutine, with the coroutine context passed explicitly to
 * the base class alongside completion.
 */
package app.coroutine

/**
 * Like [OnceCoroutine], but runs in the given coroutine context.
 */
class WithReceiverCoroutine(
    completion: x6.c_2<Any?>,
    context: x6.g_2,
    val block: (Any?, Any?) -> Any?,
    val receiver: x6.c_2<Any?>,
) : z6.c_2(completion, context) {
    /**
     * Advances 0 to 1 when the block starts and 1 to 2 on the returned result; any later resume is
     * rejected.
     */
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                t6.a_2.f(result)
                return block(receiver, this)
            }
            1 -> {
                label = 2
                t6.a_2.f(result)
                return result
            }
            else -> {
                p7.e_2.r("This coroutine had already completed")
                return null
            }
        }
    }
}
