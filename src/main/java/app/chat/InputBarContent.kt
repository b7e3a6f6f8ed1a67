/*
 * Draws the chat composer: an optional image-parameters panel, an attachment strip, the animated
 * input area, and a bottom row with the attach button and its menu, the search and parameter
 * chips, and the mic and send buttons. Every container is emitted through the composer with the
 * same fixed sequence of calls. Each container opened this way is later closed by
 * composer.endNode(), and the six closes must match the six opens in reverse order. The lambdas
 * passed to child content are cached through rememberedValue()/updateRememberedValue against the
 * sentinel Composer.Empty, so they are rebuilt only on the first pass or when their keys change.
 * All inputs arrive through the constructor, and rendering happens only in invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.api.MultiCaseFunction
import app.auth.FlagSetter
import app.content.AppComponents
import app.state.reserve
import app.theme.AppColors
import app.ui.compose
import ru.talbenex.app.data.model.AiModel
import ru.talbenex.app.data.model.ImageModelOptions

/** The search, parameters and mic icons, each built on first use. */
private var searchIconCache: ImageVector? = null
private var tuneIconCache: ImageVector? = null
private var micIconCache: ImageVector? = null

/**
 * Holds every flag, state holder, style value and callback the bar needs as immutable constructor
 * fields, and exposes them through the two-argument function shape that invoke implements; nothing
 * is computed until invoke runs.
 */
class InputBarContent(
    val imageMode: Boolean,
    val isRecording: Boolean,
    val attachments: List<Any?>,
    val paramsExpanded: MutableState<Boolean>,
    val imageOptions: ImageModelOptions?,
    val palette: AppColors,
    val model: AiModel,
    val uiState: AppUiState,
    val imageAttachmentCount: Int,
    val onAspectSelected: (Any?) -> Unit,
    val onResolutionSelected: (Any?) -> Unit,
    val onQualitySelected: (Any?) -> Unit,
    val onGifClick: () -> Unit,
    val onTransparentClick: () -> Unit,
    val attachmentsState: MutableState<*>,
    val onPickPhotos: () -> Unit,
    val onRemoveAttachment: (Any?) -> Unit,
    val cancelArmed: Boolean,
    val seconds: MutableIntState,
    val draft: String,
    val onFocusChange: (Any?) -> Unit,
    val onSend: () -> Unit,
    val onDraftChange: (Any?) -> Unit,
    val interactionSource: MutableInteractionSource,
    val isBusy: Boolean,
    val menuOpen: MutableState<Boolean>,
    val attachScale: State<Float>,
    val onPickDocument: () -> Unit,
    val showSearch: Boolean,
    val searchActive: Boolean,
    val onSearchClick: () -> Unit,
    val selectedParams: List<String>,
    val startRecording: () -> Boolean,
    val onCancelArmedChange: (Any?) -> Unit,
    val onRecordingFinish: (Any?) -> Unit,
    val onStop: () -> Unit,
    val onSendClick: () -> Unit
) : Function2<Any?, Any?, Any?> {
    /**
     * rawComposer is cast to Composer and rawChanged to Int, so any other argument types throw ClassCastException.
     * Only the low two bits of rawChanged are checked: for rawChanged = 6, 6 and 3 = 2, and if the composer is
     * also skipping, skipToGroupEnd() is called and nothing is emitted.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalComposeApi::class, ExperimentalComposeApi::class, ExperimentalComposeUiApi::class)
    override fun invoke(rawComposer: Any?, rawChanged: Any?): Any? {
        // dangerColor and imagePrice are read before the early return, so palette and uiState are
        // touched on every call. dangerColor feeds both the recording mic background and the busy
        // send border.
        val dangerColor = palette.danger
        val imagePrice = uiState.reserve
        val composer = rawComposer as Composer
        val changed = (rawChanged as Int) and 3
        if (changed == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        // Outer column: params panel, attachments, input area and the tool row
        val fillWidth = Modifier.fillMaxWidth()
        // Emission sequence repeated for every container below: compute the policy, read the
        // compound key hash and the composition locals, resolve the modifier, start a reusable
        // node, then create the node while inserting or use the existing one otherwise, then set
        // policy, locals, hash and modifier in that order.
        lateinit var columnPolicy: MeasurePolicy
        composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnModifier = composer.materialize(fillWidth)
        val constructor = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        // The hash setter runs only while inserting or when the remembered value no longer equals
        // the hash read before the node was opened, so an unchanged hash skips the call.
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            composer.updateRememberedValue(columnHash)
            composer.apply(columnHash, setHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
        val paramsOpen = paramsExpanded.value
        // The parameters panel needs all three flags. For example, an expanded panel in image mode
        // while recording gives false and hides the panel, but it reappears once recording stops
        // because paramsExpanded keeps its value.
        val showParams = paramsOpen && imageMode && !isRecording
        // Visibility block with fading and expanding enter and exit specs. Its content receives
        // the image options, model, state, imageAttachmentCount and five callbacks, so the panel can change
        // parameters without going through this class.
        val paramsPanel = ImageParamsContent(
            imageOptions, palette, model, uiState, imageAttachmentCount, onAspectSelected, onResolutionSelected,
            onQualitySelected, onGifClick, onTransparentClick
        )
        composer.compose {
            AnimatedVisibility(showParams, enter = fadeIn() + expandVertically(), exit = fadeOut() + shrinkVertically()) {
                paramsPanel.invoke(this, currentComposer, 0)
            }
        }
        val attachmentList = attachments
        // The attachment strip is shown only when at least one attachment exists and no recording
        // is in progress. One attachment during recording hides it, and the list is kept for when
        // recording ends.
        val attachmentStrip = ChatListContent(attachmentList, attachmentsState, palette, onPickPhotos, onRemoveAttachment)
        composer.compose {
            AnimatedVisibility(
                !attachmentList.isEmpty() && !isRecording, enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) { attachmentStrip.invoke(this, currentComposer, 0) }
        }
        // isRecording is boxed to a nullable Boolean because it is the target state of the
        // animated content block labelled composer_input_area below.
        val recording: Boolean? = isRecording
        var transitionSpec = composer.rememberedValue()
        val empty = Composer.Empty
        // MultiCaseFunction(6) is created only when the slot returns the sentinel, so the same
        // spec instance is reused on every later pass.
        if (transitionSpec === empty) {
            transitionSpec = MultiCaseFunction(6)
            composer.updateRememberedValue(transitionSpec)
        }
        val inputArea = InputAreaContent(
            cancelArmed, attachmentList, seconds, draft, palette, onFocusChange,
            onSend, onDraftChange, interactionSource
        )
        composer.compose {
            AnimatedContent(
                recording!!, transitionSpec = transitionSpec as AnimatedContentTransitionScope<Boolean>.() -> ContentTransform,
                label = "composer_input_area",
            ) { target -> inputArea.invoke(this, target, currentComposer, 0) }
        }
        // Bottom row with the attach button, tool chips and the mic/send buttons
        val sidePadding = 10f
        // Full-width modifier with the values 10, 2, 10 and 9 for the bottom row; the two
        // horizontal sides share sidePadding.
        val rowModifier = fillWidth.padding(sidePadding.dp, 2.dp, sidePadding.dp, 9.dp)
        val centerVertically = Alignment.CenterVertically
        lateinit var rowPolicy: MeasurePolicy
        composer.compose { rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically) }
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = composer.materialize(rowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            composer.updateRememberedValue(rowHash)
            composer.apply(rowHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
        // Inner box that wraps both the attach button and its menu, so the menu is emitted as a
        // sibling of the button inside the same node.
        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap
        val baseModifier = Modifier
        val boxModifier = composer.materialize(baseModifier)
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
            composer.apply(boxHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
        val circle = CircleShape
        val surfaceColor = palette.surface
        val borderWidth = 1f
        val border = BorderStroke(borderWidth.dp, palette.border)
        // The attach button is sized at 34, slightly smaller than the 36 used for the mic and send
        // buttons.
        val attachButtonModifier = baseModifier.size(34.dp)
        val busy = isBusy
        // The result of changed on each flag is ORed so both are always checked. The click lambda
        // is rebuilt only when busy or isRecording is reported changed, or on the first pass.
        val attachChanged = composer.changed(busy) or composer.changed(isRecording)
        var attachClick = composer.rememberedValue()
        val menuState = menuOpen
        if (attachChanged || attachClick === empty) {
            attachClick = SetTrueIfIdle(busy, isRecording, menuState)
            composer.updateRememberedValue(attachClick)
        }
        val attachIcon = AttachImageContent(palette, attachScale, 1)
        composer.compose {
            Surface(
                attachClick as () -> Unit, attachButtonModifier, shape = circle, color = surfaceColor,
                border = border,
            ) { attachIcon() }
        }
        // Menu visibility comes straight from menuState, and the same holder is given to the
        // dismiss lambda and to the menu content, so all three see one value.
        val menuVisible = menuState.value
        var dismissMenu = composer.rememberedValue()
        if (dismissMenu === empty) {
            // Built once with FlagSetter(menuState, 13); it has no keys, so it always targets the
            // menuOpen holder from the first composition.
            dismissMenu = FlagSetter(menuState, 13)
            composer.updateRememberedValue(dismissMenu)
        }
        val attachMenu = ModeChipsOrAttachMenu(onPickPhotos, onPickDocument, palette, menuState)
        composer.compose {
            DropdownMenu(menuVisible, dismissMenu as () -> Unit, containerColor = palette.card) {
                attachMenu.invoke(this, currentComposer, 0)
            }
        }
        // Closes the attach box before the spacer, leaving the bottom row as the current parent.
        composer.endNode()
        val chipSpacing = 6f
        // A spacer of width chipSpacing separates the attach box from the chips. The same 6 is
        // reused as the arrangement gap between chips.
        composer.compose { Spacer(baseModifier.width(chipSpacing.dp)) }
        // The chips row modifier takes the remaining width and scrolls sideways, and then gets
        // its own emission sequence like the other containers.
        lateinit var chipsScroll: ScrollState
        composer.compose { chipsScroll = rememberScrollState() }
        val chipsModifier = with(RowScopeInstance) { Modifier.weight(1f) }.horizontalScroll(chipsScroll)
        lateinit var chipsPolicy: MeasurePolicy
        composer.compose { chipsPolicy = rowMeasurePolicy(Arrangement.spacedBy(chipSpacing.dp), centerVertically) }
        val chipsHash = composer.compoundKeyHash
        val chipsLocals = composer.currentCompositionLocalMap
        val chipsMaterialized = composer.materialize(chipsModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(chipsPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(chipsLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != chipsHash) {
            composer.updateRememberedValue(chipsHash)
            composer.apply(chipsHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(chipsMaterialized, setModifier)
        // Each branch opens a group with its own key and closes it, so the group structure stays
        // balanced whether or not the search chip is present.
        if (showSearch) {
            composer.startReplaceGroup(-908922420)
            // The icon vector is built once and stored in searchIconCache, so later calls and
            // other instances reuse the same object instead of replaying the path calls.
            var searchIcon = searchIconCache
            if (searchIcon == null) {
                val builder = ImageVector.Builder("Rounded.Public", 24.dp, 24.dp, 24.0f, 24.0f, autoMirror = false)
                val fill = SolidColor(Color.Black)
                val path = PathBuilder()
                path.moveTo(12f, 2f)
                path.curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f)
                path.reflectiveCurveToRelative(4.48f, 10f, 10f, 10f)
                path.reflectiveCurveToRelative(10f, -4.48f, 10f, -10f)
                path.reflectiveCurveTo(17.52f, 2f, 12f, 2f)
                path.close()
                path.moveTo(11f, 19.93f)
                path.curveToRelative(-3.95f, -0.49f, -7f, -3.85f, -7f, -7.93f)
                path.curveToRelative(0f, -0.62f, 0.08f, -1.21f, 0.21f, -1.79f)
                path.lineTo(9f, 15f)
                path.verticalLineToRelative(1f)
                path.curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                path.verticalLineToRelative(1.93f)
                path.close()
                path.moveTo(17.9f, 17.39f)
                path.curveToRelative(-0.26f, -0.81f, -1f, -1.39f, -1.9f, -1.39f)
                path.horizontalLineToRelative(-1f)
                path.verticalLineToRelative(-3f)
                path.curveToRelative(0f, -0.55f, -0.45f, -1f, -1f, -1f)
                path.lineTo(8f, 12f)
                path.verticalLineToRelative(-2f)
                path.horizontalLineToRelative(2f)
                path.curveToRelative(0.55f, 0f, 1f, -0.45f, 1f, -1f)
                path.lineTo(11f, 7f)
                path.horizontalLineToRelative(2f)
                path.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                path.verticalLineToRelative(-0.41f)
                path.curveToRelative(2.93f, 1.19f, 5f, 4.06f, 5f, 7.41f)
                path.curveToRelative(0f, 2.08f, -0.8f, 3.97f, -2.1f, 5.39f)
                path.close()
                builder.addPath(path.nodes, fill = fill)
                searchIcon = builder.build()
                searchIconCache = searchIcon
            }
            // The chip receives its label, icon, searchActive as the highlight flag, a content
            // description and onSearchClick; the flags argument 3078 is passed through as given.
            ButtonContent("Поиск", searchIcon, searchActive, "Поиск в интернете", onSearchClick, 3078).invoke(composer, 3078)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-908527449)
            composer.endReplaceGroup()
        }
        // The parameters chip exists only in image mode. In text mode only an empty group keyed
        // -907682265 is emitted.
        if (imageMode) {
            composer.startReplaceGroup(-908460675)
            val params = selectedParams
            // Joins the selected names with " · " and appends the formatted imagePrice. With ["A",
            // "B"] and a formatted value X the label is "A · B · X"; with an empty list it is
            // "Параметры · X".
            val paramsLabel = if (!params.isEmpty()) {
                params.joinToString(" \u00b7 ") + " \u00b7 " + AppComponents.formatRubles(imagePrice)
            } else {
                "Параметры \u00b7 " + AppComponents.formatRubles(imagePrice)
            }
            // Same lazy static cache as the search icon, here in tuneIconCache; the field is filled
            // only after the builder finishes.
            var tuneIcon = tuneIconCache
            if (tuneIcon == null) {
                val builder = ImageVector.Builder("Rounded.Tune", 24.dp, 24.dp, 24.0f, 24.0f, autoMirror = false)
                val fill = SolidColor(Color.Black)
                val path = PathBuilder()
                path.moveTo(3f, 18f)
                path.curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                path.horizontalLineToRelative(5f)
                path.verticalLineToRelative(-2f)
                path.lineTo(4f, 17f)
                path.curveToRelative(-0.55f, 0f, -1f, 0.45f, -1f, 1f)
                path.close()
                path.moveTo(3f, 6f)
                path.curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                path.horizontalLineToRelative(9f)
                path.lineTo(13f, 5f)
                path.lineTo(4f, 5f)
                path.curveToRelative(-0.55f, 0f, -1f, 0.45f, -1f, 1f)
                path.close()
                path.moveTo(13f, 20f)
                path.verticalLineToRelative(-1f)
                path.horizontalLineToRelative(7f)
                path.curveToRelative(0.55f, 0f, 1f, -0.45f, 1f, -1f)
                path.reflectiveCurveToRelative(-0.45f, -1f, -1f, -1f)
                path.horizontalLineToRelative(-7f)
                path.verticalLineToRelative(-1f)
                path.curveToRelative(0f, -0.55f, -0.45f, -1f, -1f, -1f)
                path.reflectiveCurveToRelative(-1f, 0.45f, -1f, 1f)
                path.verticalLineToRelative(4f)
                path.curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                path.reflectiveCurveToRelative(1f, -0.45f, 1f, -1f)
                path.close()
                path.moveTo(7f, 10f)
                path.verticalLineToRelative(1f)
                path.lineTo(4f, 11f)
                path.curveToRelative(-0.55f, 0f, -1f, 0.45f, -1f, 1f)
                path.reflectiveCurveToRelative(0.45f, 1f, 1f, 1f)
                path.horizontalLineToRelative(3f)
                path.verticalLineToRelative(1f)
                path.curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                path.reflectiveCurveToRelative(1f, -0.45f, 1f, -1f)
                path.verticalLineToRelative(-4f)
                path.curveToRelative(0f, -0.55f, -0.45f, -1f, -1f, -1f)
                path.reflectiveCurveToRelative(-1f, 0.45f, -1f, 1f)
                path.close()
                path.moveTo(21f, 12f)
                path.curveToRelative(0f, -0.55f, -0.45f, -1f, -1f, -1f)
                path.horizontalLineToRelative(-9f)
                path.verticalLineToRelative(2f)
                path.horizontalLineToRelative(9f)
                path.curveToRelative(0.55f, 0f, 1f, -0.45f, 1f, -1f)
                path.close()
                path.moveTo(16f, 9f)
                path.curveToRelative(0.55f, 0f, 1f, -0.45f, 1f, -1f)
                path.lineTo(17f, 7f)
                path.horizontalLineToRelative(3f)
                path.curveToRelative(0.55f, 0f, 1f, -0.45f, 1f, -1f)
                path.reflectiveCurveToRelative(-0.45f, -1f, -1f, -1f)
                path.horizontalLineToRelative(-3f)
                path.lineTo(17f, 4f)
                path.curveToRelative(0f, -0.55f, -0.45f, -1f, -1f, -1f)
                path.reflectiveCurveToRelative(-1f, 0.45f, -1f, 1f)
                path.verticalLineToRelative(4f)
                path.curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                path.close()
                builder.addPath(path.nodes, fill = fill)
                tuneIcon = builder.build()
                tuneIconCache = tuneIcon
            }
            // The chip is highlighted while the panel is open or any parameter differs from the default
            val paramsActive = paramsExpanded.value || uiState.hasCustomParams || uiState.hasExtraParams
            // Created once with FlagSetter(paramsExpanded, 14). Its click flips the same holder
            // that controls the panel at the top of the column, linking the chip to that
            // visibility block.
            var toggleParams = composer.rememberedValue()
            if (toggleParams === empty) {
                toggleParams = FlagSetter(paramsExpanded, 14)
                composer.updateRememberedValue(toggleParams)
            }
            ButtonContent(
                paramsLabel, tuneIcon, paramsActive, "Параметры изображения",
                toggleParams as () -> Unit, 27648
            ).invoke(composer, 27648)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-907682265)
            composer.endReplaceGroup()
        }
        // Closes the chips row so the spacer and the buttons row become direct children of the
        // bottom row.
        composer.endNode()
        val buttonSpacing = 8f
        composer.compose { Spacer(baseModifier.width(buttonSpacing.dp)) }
        // Arrangement gap of 8 between the mic and send buttons, matching the spacer before them.
        lateinit var buttonsPolicy: MeasurePolicy
        composer.compose { buttonsPolicy = rowMeasurePolicy(Arrangement.spacedBy(buttonSpacing.dp), centerVertically) }
        val buttonsHash = composer.compoundKeyHash
        val buttonsLocals = composer.currentCompositionLocalMap
        val buttonsModifier = composer.materialize(baseModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(buttonsPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(buttonsLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != buttonsHash) {
            composer.updateRememberedValue(buttonsHash)
            composer.apply(buttonsHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(buttonsModifier, setModifier)
        // The mic background is animated toward dangerColor while recording and toward
        // surfaceColor otherwise, under the label mic_bg; its current value is read below.
        lateinit var micBackground: State<Color>
        composer.compose {
            micBackground = animateColorAsState(if (isRecording) dangerColor else surfaceColor, tween(160), "mic_bg")
        }
        val buttonSize = 36f
        // The mic button is sized 36 and given the circle shape and the animated background color.
        val micModifier = baseModifier.size(buttonSize.dp).clip(circle)
            .background(micBackground.value, RectangleShape)
        val start = startRecording
        val armCancel = onCancelArmedChange
        val finish = onRecordingFinish
        // Callbacks are compared with changed, so a new lambda instance for any of the three
        // rebuilds the gesture handler, even when its behavior is the same.
        val gestureChanged = composer.changed(start) or composer.changed(armCancel) or composer.changed(finish)
        var gestureHandler = composer.rememberedValue()
        if (gestureChanged || gestureHandler === empty) {
            // The handler watches each press with start, armCancel and finish, and is
            // installed on the mic modifier through pointerInput with Unit as its key.
            val handler: suspend PointerInputScope.() -> Unit = {
                awaitEachGesture(trackSwipeUp(start, armCancel as (Boolean) -> Unit, finish as (Boolean) -> Unit))
            }
            gestureHandler = handler
            composer.updateRememberedValue(gestureHandler)
        }
        // Press-and-hold gestures on the mic button
        val micInputModifier = micModifier.pointerInput(Unit, gestureHandler as suspend PointerInputScope.() -> Unit)
        val micBoxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val micHash = composer.compoundKeyHash
        val micLocals = composer.currentCompositionLocalMap
        val micMaterialized = composer.materialize(micInputModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(micBoxPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(micLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != micHash) {
            composer.updateRememberedValue(micHash)
            composer.apply(micHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(micMaterialized, setModifier)
        // Mic icon cache in micIconCache, filled the first time and then reused.
        var micIcon = micIconCache
        if (micIcon == null) {
            val builder = ImageVector.Builder("Rounded.Mic", 24.dp, 24.dp, 24.0f, 24.0f, autoMirror = false)
            val fill = SolidColor(Color.Black)
            val path = PathBuilder()
            path.moveTo(12f, 14f)
            path.curveToRelative(1.66f, 0f, 3f, -1.34f, 3f, -3f)
            path.lineTo(15f, 5f)
            path.curveToRelative(0f, -1.66f, -1.34f, -3f, -3f, -3f)
            path.reflectiveCurveTo(9f, 3.34f, 9f, 5f)
            path.verticalLineToRelative(6f)
            path.curveToRelative(0f, 1.66f, 1.34f, 3f, 3f, 3f)
            path.close()
            path.moveTo(17.91f, 11f)
            path.curveToRelative(-0.49f, 0f, -0.9f, 0.36f, -0.98f, 0.85f)
            path.curveTo(16.52f, 14.2f, 14.47f, 16f, 12f, 16f)
            path.reflectiveCurveToRelative(-4.52f, -1.8f, -4.93f, -4.15f)
            path.curveToRelative(-0.08f, -0.49f, -0.49f, -0.85f, -0.98f, -0.85f)
            path.curveToRelative(-0.61f, 0f, -1.09f, 0.54f, -1f, 1.14f)
            path.curveToRelative(0.49f, 3f, 2.89f, 5.35f, 5.91f, 5.78f)
            path.lineTo(11f, 20f)
            path.curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f)
            path.reflectiveCurveToRelative(1f, -0.45f, 1f, -1f)
            path.verticalLineToRelative(-2.08f)
            path.curveToRelative(3.02f, -0.43f, 5.42f, -2.78f, 5.91f, -5.78f)
            path.curveToRelative(0.1f, -0.6f, -0.39f, -1.14f, -1f, -1.14f)
            path.close()
            builder.addPath(path.nodes, fill = fill)
            micIcon = builder.build()
            micIconCache = micIcon
        }
        // The tint switches to white while recording and back to palette.iconColor otherwise;
        // the change is immediate, while the background color animates.
        val micTint = if (isRecording) Color.White else palette.iconColor
        // An 18-size icon inside the 36-size button, with "Удерживайте для записи" as its content
        // description.
        val micImage: ImageVector = micIcon
        composer.compose {
            Icon(micImage, "Удерживайте для записи", baseModifier.size(18.dp), micTint)
        }
        // Closes the mic box so the send button is emitted as its sibling in the buttons row.
        composer.endNode()
        // False only when draft is blank and there are no attachments. A blank draft
        // with one attachment gives true, and "   " with an empty list gives false.
        val hasContent = !(draft.isBlank() && attachmentList.isEmpty())
        // Color priority is busy first, then content, then surface. When busy and hasContent are
        // both true, palette.accentStrong wins; the change animates under send_bg.
        lateinit var sendBackground: State<Color>
        composer.compose {
            sendBackground = animateColorAsState(
                if (busy) palette.accentStrong else if (hasContent) palette.accent else surfaceColor,
                tween(180), "send_bg"
            )
        }
        // A border is built from dangerColor and 0.45 only while busy; otherwise null is passed
        // and no border is drawn.
        val sendBorder = if (busy) BorderStroke(borderWidth.dp, dangerColor.copy(alpha = 0.45f)) else null
        // The button stays enabled while busy even when there is no content, so it can still be
        // pressed with an empty input.
        val sendEnabled = busy || hasContent
        val sendColor = sendBackground.value
        val sendModifier = baseModifier.size(buttonSize.dp)
        val stop = onStop
        val send = onSendClick
        // Keyed on both flags and both callbacks, so the click lambda captures the current busy
        // and hasContent values and the latest onStop and onSendClick.
        val sendChanged = composer.changed(busy) or composer.changed(stop) or composer.changed(hasContent) or composer.changed(send)
        var sendClick = composer.rememberedValue()
        if (sendChanged || sendClick === empty) {
            // ConditionalInvoker receives busy, the onStop callback, hasContent and
            // onSendClick; the choice between them is made inside it at click time.
            sendClick = ConditionalInvoker(busy, stop, hasContent, send)
            composer.updateRememberedValue(sendClick)
        }
        // The send icon content also receives busy and hasContent, so the icon follows the same
        // state as the background and click lambda.
        val sendIcon = composableLambda(composer, 908872377, true, SendIconContent(busy, palette, hasContent))
        composer.compose {
            Surface(
                sendClick as () -> Unit, sendModifier, sendEnabled, circle, sendColor, border = sendBorder,
                content = sendIcon as @Composable () -> Unit,
            )
        }
        // These three closes end the buttons row, the bottom row and the outer column, in that
        // order. Removing one would leave a node open for whatever the caller emits next.
        composer.endNode()
        composer.endNode()
        composer.endNode()
        return Unit
    }
}
