/*
 * Layout and input node that measures its child against constraints enlarged by a handwriting
 * margin on each axis, and places the child shifted by that margin. Input events and resets go to
 * a suspending pointer input node that is delegated to in the constructor and kept in delegateNode.
 * Focus events only update hasFocus. A copy of Compose foundation's
 * StylusHandwritingNodeWithNegativePadding.
 */
package app.layout2;

import androidx.compose.foundation.text.handwriting.StylusHandwritingKt;
import androidx.compose.ui.focus.FocusEventModifierNode;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.ui.input.pointer.PointerEventPass;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.LayoutModifierNode;
import androidx.compose.ui.node.PointerInputModifierNode;

import app.layout.OffsetPlacer;

import handlers.StylusHandwritingHandler;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HandwritingPaddingNode extends LayoutInputNode implements LayoutModifierNode, PointerInputModifierNode, FocusEventModifierNode {
    public final SuspendingPointerInputModifierNode delegateNode;
    public boolean hasFocus;
    public Function0<Boolean> onBoundsChanged;

    public HandwritingPaddingNode(Function0<Boolean> onBoundsChanged) {
        this.onBoundsChanged = onBoundsChanged;
        // The StylusHandwritingHandler gets this node and is given to the input node as its pointer
        // handler.
        StylusHandwritingHandler pointerHandler = new StylusHandwritingHandler(this);
        final SuspendingPointerInputModifierNode inputNode = SuspendingPointerInputFilterKt.SuspendingPointerInputModifierNode(pointerHandler);
        // Registers inputNode with this node. The same instance is kept in delegateNode so that
        // onCancelPointerInput and onPointerEvent can call it directly.
        this.delegate(inputNode);
        this.delegateNode = inputNode;
    }

    @Override
    public final void onFocusEvent(FocusState focusState) {
        // Overwritten on every focus event, so it holds only the latest focus state.
        this.hasFocus = focusState.isFocused();
    }

    // Measures the child with constraints offset by twice the handwriting offsets
    // and reports a size reduced by the same amounts.
    @Override
    public final MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
        int handwritingVerticalOffset = LayoutInputNodes.roundToPx(scope, StylusHandwritingKt.getHandwritingBoundsVerticalOffset());
        int handwritingHorizontalOffset = LayoutInputNodes.roundToPx(scope, StylusHandwritingKt.getHandwritingBoundsHorizontalOffset());
        int horizontalPadding = handwritingHorizontalOffset * 2;
        int verticalPadding = handwritingVerticalOffset * 2;
        // Example: if the vertical offset rounds to 4 px and the horizontal to 8 px, the paddings
        // are 16 and 8. A child measured at 116 by 58 is then reported as 100 by 50 and placed at
        // 8, 4.
        Placeable placeable = LayoutInputNodes.measure(measurable, LayoutInputNodes.offset(constraints, horizontalPadding, verticalPadding));
        int height = placeable.getHeight() - verticalPadding;
        int width = placeable.getWidth() - horizontalPadding;
        // The horizontal offset comes before the vertical one, matching the x then y order of the
        // trace above.
        OffsetPlacer placer = new OffsetPlacer(placeable, handwritingHorizontalOffset, handwritingVerticalOffset, 1);
        return scope.layout(width, height, MapsKt.emptyMap(), (Function1) placer);
    }

    @Override
    public final void onCancelPointerInput() {
        // Cancelling on reset drops any input in progress, so a reused node starts with no pending
        // input.
        this.delegateNode.onCancelPointerInput();
    }

    @Override
    public final void onPointerEvent(PointerEvent event, PointerEventPass pass, long bounds) {
        // Every event is forwarded unchanged with its pass and bounds. This node does no filtering
        // of its own.
        LayoutInputNodes.onPointerEvent(this.delegateNode, event, pass, bounds);
    }
}
