/*
 * The pointer handler of HandwritingPaddingNode. It stands for the one that Compose foundation's
 * StylusHandwritingNode builds in place and keeps private. In each gesture, a stylus or eraser press
 * that moves past the handwriting slop before the long-press timeout calls the node's
 * onBoundsChanged; when that answers true, the moving change and the rest of the gesture are
 * consumed. A focused node, or a press inside the node's bounds, watches the Initial pass, any
 * other the Main pass.
 */
package handlers

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerType
import app.layout2.HandwritingPaddingNode

class StylusHandwritingHandler(private val node: HandwritingPaddingNode) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) = scope.awaitEachGesture {
        val firstDown = awaitFirstDown(requireUnconsumed = true, pass = PointerEventPass.Initial)
        if (firstDown.type != PointerType.Stylus && firstDown.type != PointerType.Eraser) return@awaitEachGesture
        val position = firstDown.position
        val inBounds = position.x >= 0 && position.x < size.width && position.y >= 0 && position.y < size.height
        val pass = if (node.hasFocus || inBounds) PointerEventPass.Initial else PointerEventPass.Main
        val samePointer = { change: PointerInputChange -> !change.isConsumed && change.id == firstDown.id && change.pressed }
        var dragged: PointerInputChange? = null
        while (dragged == null) {
            val change = awaitPointerEvent(pass).changes.firstOrNull(samePointer) ?: break
            if (change.uptimeMillis - firstDown.uptimeMillis >= viewConfiguration.longPressTimeoutMillis) break
            if ((change.position - position).getDistance() > viewConfiguration.handwritingSlop) dragged = change
        }
        if (dragged == null || !node.onBoundsChanged.invoke()) return@awaitEachGesture
        dragged.consume()
        while (true) {
            val change = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull(samePointer) ?: break
            change.consume()
        }
    }
}
