/*
 * Provides the pointer-input body for a press-and-swipe-up gesture. It feeds the in-progress
 * result to one callback and the final result to another. If shouldContinue is false at the first
 * down, the block returns without tracking.
 */
package app.chat

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Tracks a press: reports through [onChanged] whether the pointer moved more than 95 px up from
 * where it went down, and passes the last state to [onFinished] once the pointer is released.
 */
internal fun trackSwipeUp(
    shouldContinue: () -> Boolean,
    onChanged: (Boolean) -> Unit,
    onFinished: (Boolean) -> Unit
): suspend AwaitPointerEventScope.() -> Unit = {
    val startY = awaitFirstDown(requireUnconsumed = false).position.y
    if (shouldContinue()) {
        var swipedUp = false
        while (true) {
            // Only the first change is read; a missing change or a lifted pointer ends the
            // gesture.
            val change = awaitPointerEvent(PointerEventPass.Main).changes.firstOrNull()
            if (change == null || !change.pressed) {
                onFinished(swipedUp)
                break
            }
            // Y grows downward, so start minus current is the upward distance. For example, a
            // press at 500 that is now at 400 gives 100, which is over 95, so the result is true.
            swipedUp = startY - change.position.y > 95f
            onChanged(swipedUp)
            change.consume()
        }
    }
}
