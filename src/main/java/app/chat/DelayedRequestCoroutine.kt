/*
 * Holds the shared mutable cells of a streaming chat reply and runs two suspending jobs on them.
 * runSend waits 50 ms, records the flush time, then passes the buffer and refs to
 * ChatStreamHelper.applyStreamUpdate. runUpdate runs a pointer-gesture call inside its own
 * coroutine scope.
 */
package app.chat

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class DelayedRequestCoroutine(
    val lastFlushTime: Ref.LongRef,
    val buffer: StringBuilder,
    val viewModel: ChatViewModel,
    val currentMessage: Ref.ObjectRef<Any?>,
    val sessionId: String,
    val source: Ref.ObjectRef<Any?>,
    val target: Ref.ObjectRef<Any?>,
    val flags: Ref.BooleanRef,
) {
    suspend fun runSend() {
        delay(50L)
        // The time is stamped before the update runs, so every holder of the same LongRef sees
        // when this flush began.
        lastFlushTime.element = System.currentTimeMillis()
        ChatStreamHelper.applyStreamUpdate(
            buffer,
            viewModel,
            currentMessage,
            sessionId,
            source,
            target,
            flags
        )
    }

    suspend fun runUpdate(
        node: x.i0_2,
        pointerScope: x1.x_2,
        onDragStart: d0.n_2,
        onDragCancel: l1.r0_2,
        onDragEnd: x.d0_2,
        shouldAwaitTouchSlop: x.d0_2,
        onDrag: a0.u_2,
    ) = coroutineScope {
        try {
            val overSlop = Ref.LongRef()
            n4.a_2.h(
                pointerScope,
                x.a0_2(shouldAwaitTouchSlop, overSlop, node.s, onDragStart, onDrag, onDragEnd, onDragCancel, null)
            )
        } catch (e: CancellationException) {
            // Report the interrupted gesture before rethrowing when the scope itself is gone
            node.w?.m(x.r_2.a)
            // While the scope is still active, the cancellation came from inside the gesture call,
            // so it is swallowed and runUpdate returns normally.
            if (!isActive) throw e
        }
    }
}
