/*
 * Renders one image slot as a composable lambda and chooses what to draw from the load state read
 * out of imageScope. One state type gets a sized box with a centered progress indicator. Another
 * gets a retry box that counts up retries and registers a ResourceCleanupEffect. Any other state
 * draws the image itself, with an optional GifBadgeText badge at the top start. compact swaps
 * theme colours for fixed
 * ones. small selects the smaller size, stroke, padding and spacing in every branch and drops
 * the text label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.compose
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
class NetworkImageContent(
    val compact: Boolean,
    val small: Boolean,
    val colors: AppColors,
    val retries: MutableIntState,
    val isGif: Boolean,
) : (SubcomposeAsyncImageScope, Composer, Int) -> Unit {

    override fun invoke(imageScope: SubcomposeAsyncImageScope, composer: Composer, changed: Int) {
        var dirty = changed
        val center = Alignment.Center
        // The imageScope bits of dirty are filled in only when the caller left them unset: 4 when
        // composer.changedInstance reports true for imageScope, otherwise 2.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changedInstance(imageScope)) 4 else 2)
        }
        // With dirty 18 the mask 0x13 leaves 18, so composer.skipToGroupEnd() replaces the body
        // when composer.skipping also holds. With dirty 4 the mask gives 0 and the body always runs.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val compact = this.compact
            val small = this.small
            // compact fills the size. Otherwise the full width is combined with a height of 118 when
            // small is set, or 210 when it is not.
            val contentModifier: Modifier = if (compact) {
                Modifier.fillMaxSize()
            } else {
                Modifier.fillMaxWidth().height(if (small) 118.dp else 210.dp)
            }
            val colors = this.colors
            val contentBg = if (compact) Color(4279899925L) else colors.surfaceVariant
            // The state is collected, so each change of the load state runs the lambda again, and
            // only its type picks the branch. Each branch opens its own replace group key and
            // closes that group with endReplaceGroup.
            var loadStateHolder: State<AsyncImagePainter.State>? = null
            composer.compose { loadStateHolder = imageScope.painter.state.collectAsState() }
            val loadState = loadStateHolder!!.value
            val base: Modifier = Modifier
            val rectangle = RectangleShape
            if (loadState is AsyncImagePainter.State.Loading) {
                composer.startReplaceGroup(-706828939)
                val boxModifier = contentModifier.background(contentBg, rectangle)
                val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
                val compositeHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap
                val modifier = composer.materialize(boxModifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeHash) {
                    composer.updateRememberedValue(compositeHash)
                    composer.apply(compositeHash, setCompositeHash)
                }
                Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                val color = if (compact) Color.White else colors.onSurface
                // small picks the lighter stroke and the smaller size: 2 and 18, against 2.5
                // and 26.
                val strokeWidth = if (small) 2f else 2.5f
                composer.compose {
                    CircularProgressIndicator(
                        base.size(if (small) 18.dp else 26.dp),
                        color,
                        strokeWidth.dp,
                    )
                }
                composer.endNode()
                composer.endReplaceGroup()
            } else if (loadState is AsyncImagePainter.State.Error) {
                composer.startReplaceGroup(-706192881)
                val error = loadState.result.throwable
                val retryState = retries
                val retryKey = retryState.intValue
                val stateChanged = composer.changed(loadState)
                var effect = composer.rememberedValue()
                val empty = Composer.Empty
                // The ResourceCleanupEffect captures loadState, so a new load state rebuilds it. It
                // is passed together with error and retryKey, the current value read from
                // retries.
                if (stateChanged || effect === empty) {
                    effect = ResourceCleanupEffect(loadState, null, 0)
                    composer.updateRememberedValue(effect)
                }
                composer.compose { LaunchedEffect(error, retryKey, effect as suspend CoroutineScope.() -> Unit) }
                val boxBackground = contentModifier.background(contentBg, rectangle)
                val retryStateChanged = composer.changedInstance(retryState)
                var onRetry = composer.rememberedValue()
                // onRetry is rebuilt whenever retries itself changes; it counts retries up,
                // which loads the image again. It is attached to the whole padded background box,
                // not to the icon.
                if (retryStateChanged || onRetry === empty) {
                    onRetry = { retryState.intValue++ }
                    composer.updateRememberedValue(onRetry)
                }
                val boxModifier = boxBackground.clickable(onClick = onRetry as () -> Unit).padding(if (small) 8.dp else 16.dp)
                val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val modifier = composer.materialize(boxModifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                val setCompositeHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    composer.updateRememberedValue(boxHash)
                    composer.apply(boxHash, setCompositeHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(modifier, setModifier)
                val horizontalAlignment = Alignment.CenterHorizontally
                // small shrinks every measure in this branch: arrangement 4 vs 8, padding 8 vs
                // 16, icon 22 vs 28.
                var columnPolicy: MeasurePolicy? = null
                composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(if (small) 4.dp else 8.dp), horizontalAlignment) }
                val columnHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = composer.materialize(base)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy!!, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    composer.updateRememberedValue(columnHash)
                    composer.apply(columnHash, setCompositeHash)
                }
                Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                val icon = Icons.Rounded.Refresh
                val iconTint = if (compact) Color.White.copy(alpha = 0.85f) else colors.onSurface
                composer.compose {
                    Icon(
                        icon,
                        "Повторить",
                        base.size(if (small) 22.dp else 28.dp),
                        iconTint,
                    )
                }
                // With small the label text is not emitted and only the icon remains.
                if (!small) {
                    composer.startReplaceGroup(-251436208)
                    composer.compose {
                        Text(
                            "Повторить",
                            color = if (compact) Color.White.copy(alpha = 0.9f) else colors.onSurfaceVariant, fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-251058535)
                    composer.endReplaceGroup()
                }
                composer.endNode()
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-704465065)
                // The image itself, drawn with the scope's painter and settings.
                composer.compose { imageScope.SubcomposeAsyncImageContent() }
                // The badge needs isGif and a non-compact layout. Its padding from the top
                // start is 6 with small and 8 without.
                if (isGif && !compact) {
                    composer.startReplaceGroup(-704346180)
                    val badgeShape = CircleShape
                    val badgeColor = Color(3088322830L)
                    val topStart = Alignment.TopStart
                    val badge = composableLambda(composer, 1919602063, true, GifBadgeText(small))
                    composer.compose {
                        Surface(
                            with(imageScope) { Modifier.align(topStart) }.padding(if (small) 6.dp else 8.dp),
                            badgeShape,
                            badgeColor,
                            content = badge as @Composable () -> Unit,
                        )
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-703555556)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            }
        }
        return Unit
    }
}
