/*
 * Builds a panel as a composable lambda: a column whose modifier is chained from a height choice,
 * a layer block tied to offset, a clip, colors.surface, a colors.outline border and a click
 * handler. Inside the column a full-width handle box holds the drag handling and a grip bar, and
 * the caller's content follows the box. Drag deltas move offset in coroutineScope. Release goes
 * to a DragStopEffect, which also receives onDismiss. Each
 * lambda handed to the composer is rebuilt only when an input it captures changes; otherwise the
 * stored instance is reused.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.content

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.compose
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class DraggablePanelContent(
    val heightFraction: Float,
    val fullHeight: Boolean,
    val offset: Animatable<Float, AnimationVector1D>,
    val colors: AppColors,
    val coroutineScope: CoroutineScope,
    val onDismiss: () -> Unit,
    val content: ComposableLambda,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(panelScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val cornerRadius = 28f
        // cornerRadius fills the first two corner arguments and 0 fills the other two. The same
        // shape value is passed to both the clip and the border below.
        val shape = RoundedCornerShape(topStart = cornerRadius.dp, topEnd = cornerRadius.dp)
        // Configuration.screenHeightDp is in dp. With screenHeightDp 800 and heightFraction 0.6,
        // the non-full branch passes a limit of 480.
        val screenHeightDp = (composer.consume(LocalConfiguration) as Configuration).screenHeightDp.toFloat()
        val fraction = heightFraction
        val base: Modifier = Modifier
        // Either a fraction of the available height or capped at a fraction of the screen height
        val heightModifier: Modifier = if (fullHeight) {
            base.fillMaxHeight(fraction)
        } else {
            base.heightIn(max = (screenHeightDp * fraction).dp)
        }
        val fillWidth: Modifier = Modifier.fillMaxWidth()
        val sized = fillWidth.then(heightModifier)
        val offsetChanged = composer.changed(offset)
        var layerBlock = composer.rememberedValue()
        val empty = Composer.Empty
        // A new layer block (OffsetAction mode 1, which moves the panel down by offset) is built
        // only when offset changed or nothing is stored yet. Otherwise the stored block instance is
        // kept across passes.
        if (offsetChanged || layerBlock === empty) {
            layerBlock = OffsetAction(offset, 1)
            composer.updateRememberedValue(layerBlock)
        }
        val clipped = sized.graphicsLayer(layerBlock as GraphicsLayerScope.() -> Unit).clip(shape)
        val colors = this.colors
        val background = colors.surface
        val outline = colors.outline
        val rectangle = RectangleShape
        // Each call takes the previous result as its input, so layer, clip, background, border and
        // click handling are chained in that order on top of sized.
        val bordered = clipped.background(background, rectangle).border(1.dp, outline, shape)
        val storedSource = composer.rememberedValue()
        // A stored interaction source is reused when one exists; otherwise one is made from the
        // composer for this pass.
        val interactionSource = (
            if (storedSource === empty) MutableInteractionSource().also { composer.updateRememberedValue(it) } else storedSource
        ) as MutableInteractionSource
        var clickAction = composer.rememberedValue()
        // The click action captures no parameter and does nothing, so it is created once and never
        // rebuilt.
        if (clickAction === empty) {
            clickAction = {}
            composer.updateRememberedValue(clickAction)
        }
        // Clicks on the panel are consumed without an indication
        val panelModifier = bordered.clickable(interactionSource, null, onClick = clickAction as () -> Unit).navigationBarsPadding()
        var columnPolicy: MeasurePolicy? = null
        composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnModifier = composer.materialize(panelModifier)
        val constructor = ComposeUiNode.Constructor
        // The column opened here is closed by the second composer.endNode() at the end, after
        // content. The box opened further down is closed by the first one.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(columnPolicy!!, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
        val setCompositeHash = ComposeUiNode.SetCompositeKeyHash
        // The hash is set on the first pass, or when the stored value no longer equals columnHash.
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            composer.updateRememberedValue(columnHash)
            composer.apply(columnHash, setCompositeHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
        val scope = coroutineScope
        // This uses or instead of ||, so both composer.changed checks always run whatever the first
        // one returns.
        val deltaChanged = composer.changed(scope) or composer.changed(offset)
        var onDelta = composer.rememberedValue()
        if (deltaChanged || onDelta === empty) {
            // A drag moves the panel by the delta in scope; it never goes above its resting place.
            onDelta = { delta: Float -> scope.launch { offset.snapTo((offset.value + delta).coerceAtLeast(0f)) } }
            composer.updateRememberedValue(onDelta)
        }
        var onDeltaState: State<(Float) -> Unit>? = null
        composer.compose { onDeltaState = rememberUpdatedState(onDelta as (Float) -> Unit) }
        var storedDragState = composer.rememberedValue()
        if (storedDragState === empty) {
            // dragState is created only on the first pass and never rebuilt, so it captures
            // onDeltaState rather than onDelta itself.
            val deltaState = onDeltaState!!
            val newDragState = DraggableState { delta -> deltaState.value(delta) }
            composer.updateRememberedValue(newDragState)
            storedDragState = newDragState
        }
        val dragState = storedDragState as DraggableState
        val offsetChangedForStop = composer.changed(offset)
        val dismiss = onDismiss
        val stopChanged = offsetChangedForStop or composer.changedInstance(dismiss) or composer.changed(scope)
        var onDragStopped = composer.rememberedValue()
        // The DragStopEffect captures offset, onDismiss and coroutineScope. A change in any of
        // them rebuilds it.
        if (stopChanged || onDragStopped === empty) {
            onDragStopped = DragStopEffect(offset, dismiss, scope, null)
            composer.updateRememberedValue(onDragStopped)
        }
        val vertical = Orientation.Vertical
        // Only this full-width handle box carries the draggable modifier. The caller's content is
        // not inside it.
        val handleArea = fillWidth.then(
            Modifier.draggable(dragState, vertical, onDragStopped = onDragStopped as suspend CoroutineScope.(Float) -> Unit)
        ).padding(vertical = 11f.dp)
        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap
        val boxModifier = composer.materialize(handleArea)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            composer.updateRememberedValue(boxHash)
            composer.apply(boxHash, setCompositeHash)
        }
        Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
        // Grip bar of the drag handle
        composer.compose {
            Box(base.width(36.dp).height(4.dp).clip(CircleShape).background(outline, rectangle))
        }
        composer.endNode()
        // Content is emitted after the handle box is closed, so it follows the box inside the
        // column.
        content.invoke(ColumnScopeInstance, composer, 6)
        composer.endNode()
        return Unit
    }
}
