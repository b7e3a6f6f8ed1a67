/*
 * Holds the shared mutable cells of a streaming chat reply and runs two suspending jobs on them.
 * flushAfterDelay waits 50 ms, records the flush time, then passes the buffer and refs to
 * ChatStreamHelper.applyUpdate. detectDrag runs a drag-gesture detection inside its own coroutine
 * scope.
 */
package app.chat

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class DeferredStreamFlush(
    val lastFlushTime: Ref.LongRef,
    val buffer: StringBuilder,
    val viewModel: ChatViewModel,
    val sessionIdRef: Ref.ObjectRef<String>,
    val messageId: String,
    val resolvedModel: Ref.ObjectRef<String?>,
    val resolvedReason: Ref.ObjectRef<String?>,
    val searchedWeb: Ref.BooleanRef,
) {
    suspend fun flushAfterDelay() {
        delay(50L)
        // The time is stamped before the update runs, so every holder of the same LongRef sees
        // when this flush began.
        lastFlushTime.element = System.currentTimeMillis()
        ChatStreamHelper.applyUpdate(
            buffer,
            viewModel,
            sessionIdRef,
            messageId,
            resolvedModel,
            resolvedReason,
            searchedWeb
        )
    }

    suspend fun detectDrag(
        pointerScope: PointerInputScope,
        onDragStart: (Offset) -> Unit,
        onDragCancel: () -> Unit,
        onDragEnd: () -> Unit,
        onDrag: (PointerInputChange, Offset) -> Unit,
    ) = coroutineScope {
        try {
            pointerScope.detectDragGestures(onDragStart, onDragEnd, onDragCancel, onDrag)
        } catch (e: CancellationException) {
            // Report the interrupted gesture before rethrowing when the scope itself is gone
            onDragCancel()
            // While the scope is still active, the cancellation came from inside the gesture call,
            // so it is swallowed and detectDrag returns normally.
            if (!isActive) throw e
        }
    }
}
