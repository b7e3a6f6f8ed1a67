/*
 * Layout and input node that measures its child against constraints enlarged by a handwriting
 * margin on each axis, and places the child shifted by that margin. Input events and resets go to
 * an InputHandlerNode that is delegated to in the constructor and kept in delegateNode. Focus
 * events only update hasFocus.
 */
package app.layout2;

import androidx.compose.foundation.text.handwriting.a_2;

import app.layout.OffsetPlacer;

import collections.EmptyMap;

import focus.FocusEventNode;
import focus.FocusState;

import functions.ComposeLambda0;

import geometry.ConstraintMath;

import handlers.SuspendBlock;

import input.InputEvent;
import input.InputEvents;
import input.InputHandlerNode;
import input.InputPass;

import measure.LayerNode;
import measure.Measurable;
import measure.MeasureResult;
import measure.MeasureScope;

import node.DelegatingNode;
import node.InputNode;
import node.MeasuringNode;

public final class HandwritingPaddingNode extends DelegatingNode implements MeasuringNode, InputNode, FocusEventNode {
    public final InputHandlerNode delegateNode;
    public boolean hasFocus;
    public ComposeLambda0 onBoundsChanged;

    public HandwritingPaddingNode(ComposeLambda0 onBoundsChanged) {
        this.onBoundsChanged = onBoundsChanged;
        // The SuspendBlock gets this node and the code 14, and is given to the input node as its
        // third argument.
        SuspendBlock measure = new SuspendBlock(this, null, 14);
        final InputEvent initialEvent = InputEvents.DEFAULT;
        final InputHandlerNode inputNode = new InputHandlerNode(null, null, measure);
        // Registers inputNode with this node. The same instance is kept in delegateNode so that
        // onReset and onDraw can call it directly.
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
    public final MeasureResult measure(MeasureScope $this$measure, Measurable measurable, long constraints) {
        int handwritingVerticalOffset = $this$measure.roundToPx(a_2.a);
        int handwritingHorizontalOffset = $this$measure.roundToPx(a_2.b);
        int horizontalPadding = handwritingHorizontalOffset * 2;
        int verticalPadding = handwritingVerticalOffset * 2;
        // Example: if the vertical offset rounds to 4 px and the horizontal to 8 px, the paddings
        // are 16 and 8. A child measured at 116 by 58 is then reported as 100 by 50 and placed at
        // 8, 4.
        LayerNode size = measurable.measure(ConstraintMath.offset(horizontalPadding, verticalPadding, constraints));
        int height = size.height - verticalPadding;
        int width = size.width - horizontalPadding;
        // The horizontal offset comes before the vertical one, matching the x then y order of the
        // trace above.
        OffsetPlacer placer = new OffsetPlacer(size, handwritingHorizontalOffset, handwritingVerticalOffset, 1);
        return $this$measure.layout(width, height, EmptyMap.INSTANCE, placer);
    }

    @Override
    public final void onReset() {
        // Cancelling on reset drops any input in progress, so a reused node starts with no pending
        // input.
        this.delegateNode.cancelInput();
    }

    @Override
    public final void onDraw(InputEvent event, InputPass pass, long bounds) {
        // Every event is forwarded unchanged with its pass and bounds. This node does no filtering
        // of its own.
        this.delegateNode.dispatchEvent(event, pass, bounds);
    }
}
