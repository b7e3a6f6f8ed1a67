/*
 * A two-step coroutine state machine: the first resume runs the block with this object as
 * continuation; the second returns the resumed value.
 */
package app.coroutine

/**
 * Calls [block] with [receiver] and itself on the first resume and returns the result it is resumed with
 * on the second.
 */
class OnceCoroutine(
    val block: (Any?, Any?) -> Any?,
    completion: x6.c_2<Any?>,
    val receiver: x6.c_2<Any?>,
) : z6.g_2(completion) {
    /**
     * 0 before the block runs, 1 while awaiting its result, 2 once finished.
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
