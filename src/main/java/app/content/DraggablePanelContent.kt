/*
 * Builds a panel as a composable lambda: a column whose modifier is chained from a height choice,
 * a layer block tied to offset, a clip, colors.surface, a colors.outline border and a click
 * handler. Inside the column a full-width handle box holds the drag handling and a grip bar, and
 * the caller's content follows the box. Drag deltas go to DragDeltaCallback, built with
 * coroutineScope and offset. Release goes to DragStopHandler, which also receives onDismiss. Each
 * lambda handed to the composer is rebuilt only when an input it captures changes; otherwise the
 * stored instance is reused.
 */
package app.content

import action.ClickAction
import android.content.res.Configuration
import androidx.compose.foundation.gestures.DraggableElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import gesture.DragDeltaCallback
import theme.AppColors

@Suppress("UNCHECKED_CAST")
class DraggablePanelContent(
    val heightFraction: Float,
    val fullHeight: Boolean,
    val offset: u.c_2,
    val colors: AppColors,
    val coroutineScope: x7.d_2,
    val onDismiss: () -> Unit,
    val content: a1.d_2,
) : (t.t_2, s0.o_2, Int) -> Unit {

    override fun invoke(panelScope: t.t_2, composer: s0.o_2, changed: Int) {
        val cornerRadius = 28f
        // cornerRadius fills the first two corner arguments and 0 fills the other two. The same
        // shape value is passed to both the clip and the border below.
        val shape = g0.e_2.b(cornerRadius, cornerRadius, 0.0f, 0.0f, 12)
        // Configuration.screenHeightDp is in dp. With screenHeightDp 800 and heightFraction 0.6,
        // the non-full branch passes a limit of 480.
        val screenHeightDp = (composer.k(AndroidCompositionLocals_androidKt.a) as Configuration).screenHeightDp.toFloat()
        val fraction = heightFraction
        val base = e1.n_2.a
        // Either a fraction of the available height or capped at a fraction of the screen height
        val heightModifier: e1.q_2 = if (fullHeight) {
            androidx.compose.foundation.layout.d_2.b(base, fraction)
        } else {
            androidx.compose.foundation.layout.d_2.f(base, 0.0f, screenHeightDp * fraction, 1)
        }
        val fillWidth: e1.q_2 = androidx.compose.foundation.layout.d_2.a
        val sized = fillWidth.j(heightModifier)
        val offsetChanged = composer.h(offset)
        var layerBlock = composer.J()
        val empty = s0.l_2.a
        // A new AnimatableLayer is built only when offset changed or nothing is stored yet.
        // Otherwise the stored block instance is kept across passes.
        if (offsetChanged || layerBlock === empty) {
            layerBlock = AnimatableLayer(offset, 1)
            composer.d0(layerBlock)
        }
        val clipped = r8.l_2.H(androidx.compose.ui.graphics.a_2.a(sized, layerBlock as (Any?) -> Unit), shape)
        val colors = this.colors
        val background = colors.surface
        val outline = colors.outline
        val rectangle = l1.l0_2.a_5
        // Each call takes the previous result as its input, so layer, clip, background, border and
        // click handling are chained in that order on top of sized.
        val bordered = n6.d_2.h(androidx.compose.foundation.a_2.b(clipped, background, rectangle), 1f, outline, shape)
        val storedSource = composer.J()
        // A stored interaction source is reused when one exists; otherwise one is made from the
        // composer for this pass.
        val interactionSource = (if (storedSource === empty) t.a_2.f(composer) else storedSource) as z.i_2
        var clickAction = composer.J()
        // ClickAction captures no parameter, so it is created once and never rebuilt.
        if (clickAction === empty) {
            clickAction = ClickAction(20)
            composer.d0(clickAction)
        }
        // Clicks on the panel are consumed without an indication
        val panelModifier = a0.b_2.i(
            androidx.compose.foundation.a_2.d(bordered, interactionSource, null, false, null, clickAction as () -> Unit, 28)
        )
        val columnPolicy = a0.w_2.a(a0.i_2.c, e1.b_2.m, composer, 0)
        val columnHash = composer.P
        val columnLocals = composer.m()
        val columnModifier = e1.a_2.c(panelModifier, composer)
        val constructor = d2.h_2.b
        // The column opened here is closed by the second composer.p(true) at the end, after
        // content. The box opened further down is closed by the first one.
        composer.Y()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.g0()
        }
        val setMeasurePolicy = d2.h_2.f
        s0.d_2.Q(setMeasurePolicy, columnPolicy, composer)
        val setLocals = d2.h_2.e
        s0.d_2.Q(setLocals, columnLocals, composer)
        val setCompositeHash = d2.h_2.g
        // The hash is set on the first pass, or when the stored value no longer equals columnHash.
        if (composer.O || composer.J() != columnHash) {
            t.a_2.h(columnHash, composer, columnHash, setCompositeHash)
        }
        val setModifier = d2.h_2.d
        s0.d_2.Q(setModifier, columnModifier, composer)
        val scope = coroutineScope
        // This uses or instead of ||, so both composer.h checks always run whatever the first one
        // returns.
        val deltaChanged = composer.h(scope) or composer.h(offset)
        var onDelta = composer.J()
        if (deltaChanged || onDelta === empty) {
            onDelta = DragDeltaCallback(2, scope, offset)
            composer.d0(onDelta)
        }
        val onDeltaState = s0.d_2.M(onDelta as (Float) -> Unit, composer)
        var storedDragState = composer.J()
        if (storedDragState === empty) {
            // dragState is created only on the first pass and never rebuilt, so it captures
            // onDeltaState rather than onDelta itself.
            val newDragState = x.k(e2.r0_2(onDeltaState, 5))
            composer.d0(newDragState)
            storedDragState = newDragState
        }
        val dragState = storedDragState as x.k
        val offsetChangedForStop = composer.h(offset)
        val dismiss = onDismiss
        val stopChanged = offsetChangedForStop or composer.f(dismiss) or composer.h(scope)
        var onDragStopped = composer.J()
        // DragStopHandler captures offset, onDismiss and coroutineScope. A change in any of them
        // rebuilds it.
        if (stopChanged || onDragStopped === empty) {
            onDragStopped = DragStopHandler(offset, dismiss, scope, null)
            composer.d0(onDragStopped)
        }
        val vertical = x.k0_2.a
        // Only this full-width handle box carries the DraggableElement. The caller's content is
        // not inside it.
        val handleArea = androidx.compose.foundation.layout.a_2.j(
            fillWidth.j(DraggableElement(dragState, vertical, onDragStopped as (Any?, Any?, Any?) -> Any?)),
            0.0f,
            11f,
            1
        )
        val boxPolicy = a0.p_2.e(e1.b_2.e, false)
        val boxHash = composer.P
        val boxLocals = composer.m()
        val boxModifier = e1.a_2.c(handleArea, composer)
        composer.Y()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.g0()
        }
        s0.d_2.Q(setMeasurePolicy, boxPolicy, composer)
        s0.d_2.Q(setLocals, boxLocals, composer)
        if (composer.O || composer.J() != boxHash) {
            t.a_2.h(boxHash, composer, boxHash, setCompositeHash)
        }
        s0.d_2.Q(setModifier, boxModifier, composer)
        // Grip bar of the drag handle
        a0.p_2.a(
            androidx.compose.foundation.a_2.b(
                r8.l_2.H(
                    androidx.compose.foundation.layout.d_2.d(androidx.compose.foundation.layout.d_2.n(base, 36f), 4f),
                    g0.e_2.a
                ),
                outline,
                rectangle
            ),
            composer,
            0
        )
        composer.p(true)
        // Content is emitted after the handle box is closed, so it follows the box inside the
        // column.
        content.b(a0.z_2.a, composer, 6)
        composer.p(true)
        return Unit
    }
}
