/*
 * Draws the chat composer: an optional image-parameters panel, an attachment strip, the animated
 * input area, and a bottom row with the attach button and its menu, the search and parameter
 * chips, and the mic and send buttons. Every container is emitted through the composer with the
 * same fixed sequence of calls. Each container opened this way is later closed by
 * composer.p(true), and the six closes must match the six opens in reverse order. The lambdas
 * passed to child content are cached through composer.J()/composer.d0 against the sentinel
 * s0.l_2.a, so they are rebuilt only on the first pass or when their keys change. All inputs
 * arrive through the constructor, and rendering happens only in invoke.
 */
package app.chat

import androidx.compose.foundation.layout.FillElement
import format.ValueFormat
import ru.talbenex.app.data.model.AiModel
import ru.talbenex.app.data.model.ImageModelOptions
import state.StateUpdateLambda
import theme.ChatPalette
import transitions.TransitionSpecLambda
import app.data.model.ChatUiState

/**
 * Holds every flag, state holder, style value and callback the bar needs as immutable constructor
 * fields, and exposes them through the two-argument function shape that invoke implements; nothing
 * is computed until invoke runs.
 */
class InputBarContent(
    val imageMode: Boolean,
    val isRecording: Boolean,
    val attachments: List<Any?>,
    val paramsExpanded: s0.t0_2,
    val imageOptions: ImageModelOptions?,
    val palette: ChatPalette,
    val model: AiModel,
    val uiState: ChatUiState,
    val limit: Int,
    val onAttachClick: (Any?) -> Unit,
    val onRemoveAttachment: (Any?) -> Unit,
    val onInputChange: (Any?) -> Unit,
    val onParamsClick: () -> Unit,
    val onModelClick: () -> Unit,
    val canSend: s0.t0_2,
    val onExpandToggle: () -> Unit,
    val onRecordChange: (Any?) -> Unit,
    val isEnabled: Boolean,
    val inputStyle: s0.x0_2,
    val placeholder: String,
    val onImagePick: (Any?) -> Unit,
    val onCameraClick: () -> Unit,
    val onFileClick: (Any?) -> Unit,
    val focusRequester: z.i_2,
    val isBusy: Boolean,
    val menuOpen: s0.t0_2,
    val iconTint: s0.c2_2,
    val onMenuDismiss: () -> Unit,
    val showSearch: Boolean,
    val searchActive: Boolean,
    val onSearchClick: () -> Unit,
    val selectedParams: List<String>,
    val onPickAttachment: () -> Unit,
    val onRemoveItem: (Any?) -> Unit,
    val onItemSelected: (Any?) -> Unit,
    val onMicClick: () -> Unit,
    val onSendClick: () -> Unit
) : Function2<Any?, Any?, Any?> {
    /**
     * o is cast to s0.o_2 and o1 to Int, so any other argument types throw ClassCastException.
     * Only the low two bits of o1 are checked: for o1 = 6, 6 and 3 = 2, and if composer.A() is
     * also true, composer.O() is called and nothing is emitted.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        // dangerColor and paramValue are read before the early return, so palette and uiState are
        // touched on every call. dangerColor feeds both the recording mic background and the busy
        // send border.
        val dangerColor = palette.dangerColor
        val paramValue = uiState.paramValue
        val composer = o as s0.o_2
        val changed = (o1 as Int) and 3
        if (changed == 2 && composer.A()) {
            composer.O()
            return Unit
        }
        // Outer column: params panel, attachments, input area and the tool row
        val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
        // Emission sequence repeated for every container below: compute the policy, read
        // composer.P and composer.m(), resolve the modifier, call Y, then l(constructor) when
        // composer.O is true or g0 otherwise, then set policy, locals, hash and modifier in that
        // order.
        val columnPolicy = a0.w_2.a(a0.i_2.c, e1.b_2.m, composer, 0)
        val columnHash = composer.P
        val columnLocals = composer.m()
        val columnModifier = e1.a_2.c(fillWidth, composer)
        val constructor = d2.h_2.b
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
        val setHash = d2.h_2.g
        // The hash setter runs only on the composer.O path or when composer.J() no longer equals
        // the hash read before the node was opened, so an unchanged hash skips the call.
        if (composer.O || composer.J() != columnHash) {
            t.a_2.h(columnHash, composer, columnHash, setHash)
        }
        val setModifier = d2.h_2.d
        s0.d_2.Q(setModifier, columnModifier, composer)
        val paramsOpen = paramsExpanded.getValue() as Boolean
        // The parameters panel needs all three flags. For example, an expanded panel in image mode
        // while recording gives false and hides the panel, but it reappears once recording stops
        // because paramsExpanded keeps its value.
        val showParams = paramsOpen && imageMode && !isRecording
        // Visibility block with enter and exit specs built from t.f0_2. Its content receives the
        // image options, model, state, limit and five callbacks, so the panel can change
        // parameters without going through this class.
        androidx.compose.animation.a_2.b(
            showParams, null, t.f0_2.b().a(t.f0_2.c(null, 3)), t.f0_2.f().a(t.f0_2.d(null, 3)),
            null,
            a1.e_2.b(
                2024437611,
                ImageParamsContent(
                    imageOptions, palette, model, uiState, limit, onAttachClick, onRemoveAttachment,
                    onInputChange, onParamsClick, onModelClick
                ),
                composer
            ),
            composer, 1600518
        )
        val attachmentList = attachments
        // The attachment strip is shown only when at least one attachment exists and no recording
        // is in progress. One attachment during recording hides it, and the list is kept for when
        // recording ends.
        androidx.compose.animation.a_2.b(
            !attachmentList.isEmpty() && !isRecording, null, t.f0_2.b().a(t.f0_2.c(null, 3)),
            t.f0_2.f().a(t.f0_2.d(null, 3)), null,
            a1.e_2.b(
                -1418170860,
                AttachmentsContent(attachmentList, canSend, palette, onExpandToggle, onRecordChange),
                composer
            ),
            composer, 1600518
        )
        // isRecording is boxed to a nullable Boolean because it is the target state of the
        // animated content block labelled composer_input_area below.
        val recording: Boolean? = isRecording
        var transitionSpec = composer.J()
        val empty = s0.l_2.a
        // TransitionSpecLambda(6) is created only when the slot returns the sentinel, so the same
        // spec instance is reused on every later pass.
        if (transitionSpec === empty) {
            transitionSpec = TransitionSpecLambda(6)
            composer.d0(transitionSpec)
        }
        n4.h_2.a(
            recording, null, transitionSpec as Function1<Any?, Any?>, null, "composer_input_area", null,
            a1.e_2.b(
                -1815148320,
                InputAreaContent(
                    isEnabled, attachmentList, inputStyle, placeholder, palette, onImagePick,
                    onCameraClick, onFileClick, focusRequester
                ),
                composer
            ),
            composer, 1597824
        )
        // Bottom row with the attach button, tool chips and the mic/send buttons
        val sidePadding = 10f
        // Full-width modifier with the values 10, 2, 10 and 9 for the bottom row; the two
        // horizontal sides share sidePadding.
        val rowModifier = androidx.compose.foundation.layout.a_2.k(fillWidth, sidePadding, 2f, sidePadding, 9f)
        val centerVertically = e1.b_2.k
        val rowPolicy = a0.l1_2.b(a0.i_2.a, centerVertically, composer, 48)
        val rowHash = composer.P
        val rowLocals = composer.m()
        val rowMaterialized = e1.a_2.c(rowModifier, composer)
        composer.Y()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.g0()
        }
        s0.d_2.Q(setMeasurePolicy, rowPolicy, composer)
        s0.d_2.Q(setLocals, rowLocals, composer)
        if (composer.O || composer.J() != rowHash) {
            t.a_2.h(rowHash, composer, rowHash, setHash)
        }
        s0.d_2.Q(setModifier, rowMaterialized, composer)
        // Inner box that wraps both the attach button and its menu, so the menu is emitted as a
        // sibling of the button inside the same node.
        val boxPolicy = a0.p_2.e(e1.b_2.a, false)
        val boxHash = composer.P
        val boxLocals = composer.m()
        val modifierCompanion = e1.n_2.a
        val boxModifier = e1.a_2.c(modifierCompanion, composer)
        composer.Y()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.g0()
        }
        s0.d_2.Q(setMeasurePolicy, boxPolicy, composer)
        s0.d_2.Q(setLocals, boxLocals, composer)
        if (composer.O || composer.J() != boxHash) {
            t.a_2.h(boxHash, composer, boxHash, setHash)
        }
        s0.d_2.Q(setModifier, boxModifier, composer)
        val circle = g0.e_2.a
        val surfaceColor = palette.surfaceColor
        val borderWidth = 1f
        val border = n6.i_2.d(borderWidth, palette.borderColor)
        // The attach button is sized at 34, slightly smaller than the 36 used for the mic and send
        // buttons.
        val attachButtonModifier = androidx.compose.foundation.layout.d_2.j(modifierCompanion, 34f)
        val busy = isBusy
        // The result of composer.g on each flag is ORed so both are always checked. The click
        // lambda is rebuilt only when busy or isRecording is reported changed, or on the first
        // pass.
        val attachChanged = composer.g(busy) or composer.g(isRecording)
        var attachClick = composer.J()
        val menuState = menuOpen
        if (attachChanged || attachClick === empty) {
            attachClick = AttachButtonClick(busy, isRecording, menuState)
            composer.d0(attachClick)
        }
        p0.f2.b(
            attachClick as () -> Unit, attachButtonModifier, false, circle, surfaceColor, 0L, 0.0f, 0.0f,
            border, null, a1.e_2.b(395522094, TintedIconContent(palette, iconTint, 1), composer),
            composer, 48, 740
        )
        // Menu visibility comes straight from menuState, and the same holder is given to the
        // dismiss lambda and to AttachMenuContent, so all three see one value.
        val menuVisible = menuState.getValue() as Boolean
        var dismissMenu = composer.J()
        if (dismissMenu === empty) {
            // Built once with StateUpdateLambda(menuState, 13); it has no keys, so it always
            // targets the menuOpen holder from the first composition.
            dismissMenu = StateUpdateLambda(menuState, 13)
            composer.d0(dismissMenu)
        }
        p0.m_2.a(
            menuVisible, dismissMenu as () -> Unit, null, 0L, null, null, null, palette.menuColor, 0.0f, 0.0f,
            a1.e_2.b(1064914196, AttachMenuContent(onExpandToggle, onMenuDismiss, palette, menuState), composer),
            composer, 48
        )
        // Closes the attach box before the spacer, leaving the bottom row as the current parent.
        composer.p(true)
        val chipSpacing = 6f
        // A spacer of width chipSpacing separates the attach box from the chips. The same 6 is
        // reused as the arrangement gap between chips.
        a0.b_2.b(androidx.compose.foundation.layout.d_2.n(modifierCompanion, chipSpacing), composer)
        // The chips row modifier is built from a0.o1_2.a() and n4.h_2.x(composer), and then gets
        // its own emission sequence like the other containers.
        val chipsModifier = n4.h_2.q(a0.o1_2.a(), n4.h_2.x(composer))
        val chipsPolicy = a0.l1_2.b(a0.i_2.g(chipSpacing), centerVertically, composer, 54)
        val chipsHash = composer.P
        val chipsLocals = composer.m()
        val chipsMaterialized = e1.a_2.c(chipsModifier, composer)
        composer.Y()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.g0()
        }
        s0.d_2.Q(setMeasurePolicy, chipsPolicy, composer)
        s0.d_2.Q(setLocals, chipsLocals, composer)
        if (composer.O || composer.J() != chipsHash) {
            t.a_2.h(chipsHash, composer, chipsHash, setHash)
        }
        s0.d_2.Q(setModifier, chipsMaterialized, composer)
        // Each branch opens a group with its own U key and closes it with p(false), so the group
        // structure stays balanced whether or not the search chip is present.
        if (showSearch) {
            composer.U(-908922420)
            // The icon vector is built once and stored in the static i7.a_2.h, so later calls and
            // other instances reuse the same object instead of replaying the path calls.
            var searchIcon = i7.a_2.h
            if (searchIcon == null) {
                val builder = r1.e_2("Rounded.Public", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = l1.t0_2(l1.v_2.b)
                val path = a5.r_2(2)
                path.m(12f, 2f)
                path.g(6.48f, 2f, 2f, 6.48f, 2f, 12f)
                path.o(4.48f, 10f, 10f, 10f)
                path.o(10f, -4.48f, 10f, -10f)
                path.n(17.52f, 2f, 12f, 2f)
                path.f()
                path.m(11f, 19.93f)
                path.h(-3.95f, -0.49f, -7f, -3.85f, -7f, -7.93f)
                path.h(0f, -0.62f, 0.08f, -1.21f, 0.21f, -1.79f)
                path.k(9f, 15f)
                path.t(1f)
                path.h(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                path.t(1.93f)
                path.f()
                path.m(17.9f, 17.39f)
                path.h(-0.26f, -0.81f, -1f, -1.39f, -1.9f, -1.39f)
                path.j(-1f)
                path.t(-3f)
                path.h(0f, -0.55f, -0.45f, -1f, -1f, -1f)
                path.k(8f, 12f)
                path.t(-2f)
                path.j(2f)
                path.h(0.55f, 0f, 1f, -0.45f, 1f, -1f)
                path.k(11f, 7f)
                path.j(2f)
                path.h(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                path.t(-0.41f)
                path.h(2.93f, 1.19f, 5f, 4.06f, 5f, 7.41f)
                path.h(0f, 2.08f, -0.8f, 3.97f, -2.1f, 5.39f)
                path.f()
                r1.e_2.a(builder, path.a, 0, fill)
                searchIcon = builder.b()
                i7.a_2.h = searchIcon
            }
            // The chip receives its label, icon, searchActive as the highlight flag, a content
            // description and onSearchClick; the flags argument 3078 is passed through as given.
            ToolChips.toolChip("Поиск", searchIcon, searchActive, "Поиск в интернете", onSearchClick, composer, 3078)
            composer.p(false)
        } else {
            composer.U(-908527449)
            composer.p(false)
        }
        // The parameters chip exists only in image mode. In text mode only an empty group keyed
        // -907682265 is emitted.
        if (imageMode) {
            composer.U(-908460675)
            val params = selectedParams
            // Joins the selected names with " · " and appends the formatted paramValue. With ["A",
            // "B"] and a formatted value X the label is "A · B · X"; with an empty list it is
            // "Параметры · X".
            val paramsLabel = if (!params.isEmpty()) {
                params.joinToString(" \u00b7 ") + " \u00b7 " + ValueFormat.format(paramValue)
            } else {
                "Параметры \u00b7 " + ValueFormat.format(paramValue)
            }
            // Same lazy static cache as the search icon, here in r8.l_2.g; the field is filled
            // only after the builder finishes.
            var tuneIcon = r8.l_2.g
            if (tuneIcon == null) {
                val builder = r1.e_2("Rounded.Tune", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = l1.t0_2(l1.v_2.b)
                val path = a5.r_2(2)
                path.m(3f, 18f)
                path.h(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                path.j(5f)
                path.t(-2f)
                path.k(4f, 17f)
                path.h(-0.55f, 0f, -1f, 0.45f, -1f, 1f)
                path.f()
                path.m(3f, 6f)
                path.h(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                path.j(9f)
                path.k(13f, 5f)
                path.k(4f, 5f)
                path.h(-0.55f, 0f, -1f, 0.45f, -1f, 1f)
                path.f()
                path.m(13f, 20f)
                path.t(-1f)
                path.j(7f)
                path.h(0.55f, 0f, 1f, -0.45f, 1f, -1f)
                path.o(-0.45f, -1f, -1f, -1f)
                path.j(-7f)
                path.t(-1f)
                path.h(0f, -0.55f, -0.45f, -1f, -1f, -1f)
                path.o(-1f, 0.45f, -1f, 1f)
                path.t(4f)
                path.h(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                path.o(1f, -0.45f, 1f, -1f)
                path.f()
                path.m(7f, 10f)
                path.t(1f)
                path.k(4f, 11f)
                path.h(-0.55f, 0f, -1f, 0.45f, -1f, 1f)
                path.o(0.45f, 1f, 1f, 1f)
                path.j(3f)
                path.t(1f)
                path.h(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                path.o(1f, -0.45f, 1f, -1f)
                path.t(-4f)
                path.h(0f, -0.55f, -0.45f, -1f, -1f, -1f)
                path.o(-1f, 0.45f, -1f, 1f)
                path.f()
                path.m(21f, 12f)
                path.h(0f, -0.55f, -0.45f, -1f, -1f, -1f)
                path.j(-9f)
                path.t(2f)
                path.j(9f)
                path.h(0.55f, 0f, 1f, -0.45f, 1f, -1f)
                path.f()
                path.m(16f, 9f)
                path.h(0.55f, 0f, 1f, -0.45f, 1f, -1f)
                path.k(17f, 7f)
                path.j(3f)
                path.h(0.55f, 0f, 1f, -0.45f, 1f, -1f)
                path.o(-0.45f, -1f, -1f, -1f)
                path.j(-3f)
                path.k(17f, 4f)
                path.h(0f, -0.55f, -0.45f, -1f, -1f, -1f)
                path.o(-1f, 0.45f, -1f, 1f)
                path.t(4f)
                path.h(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                path.f()
                r1.e_2.a(builder, path.a, 0, fill)
                tuneIcon = builder.b()
                r8.l_2.g = tuneIcon
            }
            // The chip is highlighted while the panel is open or any parameter differs from the default
            val paramsActive = (paramsExpanded.getValue() as Boolean) || uiState.hasCustomParams || uiState.hasExtraParams
            // Created once with StateUpdateLambda(paramsExpanded, 14). Its click flips the same
            // holder that controls the panel at the top of the column, linking the chip to that
            // visibility block.
            var toggleParams = composer.J()
            if (toggleParams === empty) {
                toggleParams = StateUpdateLambda(paramsExpanded, 14)
                composer.d0(toggleParams)
            }
            ToolChips.toolChip(
                paramsLabel, tuneIcon, paramsActive, "Параметры изображения",
                toggleParams as () -> Unit, composer, 27648
            )
            composer.p(false)
        } else {
            composer.U(-907682265)
            composer.p(false)
        }
        // Closes the chips row so the spacer and the buttons row become direct children of the
        // bottom row.
        composer.p(true)
        val buttonSpacing = 8f
        a0.b_2.b(androidx.compose.foundation.layout.d_2.n(modifierCompanion, buttonSpacing), composer)
        // Arrangement gap of 8 between the mic and send buttons, matching the spacer before them.
        val buttonsPolicy = a0.l1_2.b(a0.i_2.g(buttonSpacing), centerVertically, composer, 54)
        val buttonsHash = composer.P
        val buttonsLocals = composer.m()
        val buttonsModifier = e1.a_2.c(modifierCompanion, composer)
        composer.Y()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.g0()
        }
        s0.d_2.Q(setMeasurePolicy, buttonsPolicy, composer)
        s0.d_2.Q(setLocals, buttonsLocals, composer)
        if (composer.O || composer.J() != buttonsHash) {
            t.a_2.h(buttonsHash, composer, buttonsHash, setHash)
        }
        s0.d_2.Q(setModifier, buttonsModifier, composer)
        // The mic background is animated toward dangerColor while recording and toward
        // surfaceColor otherwise, under the label mic_bg; its current value is read below through
        // field a.
        val micBackground = t.q0_2.a(
            if (isRecording) dangerColor else surfaceColor, u.d_2.q(160, 0, null, 6), "mic_bg", composer, 432, 8
        )
        val buttonSize = 36f
        // The mic button is sized 36 and given the circle shape and the animated background color.
        val micModifier = androidx.compose.foundation.a_2.b(
            r8.l_2.H(androidx.compose.foundation.layout.d_2.j(modifierCompanion, buttonSize), circle),
            (micBackground.getValue() as l1.v_2).a, l1.l0_2.a_5
        )
        val pick = onPickAttachment
        val removeItem = onRemoveItem
        val selectItem = onItemSelected
        // Callbacks are compared with composer.f, so a new lambda instance for any of the three
        // rebuilds the gesture handler, even when its behavior is the same.
        val gestureChanged = composer.f(pick) or composer.f(removeItem) or composer.f(selectItem)
        var gestureHandler = composer.J()
        if (gestureChanged || gestureHandler === empty) {
            // The handler gets pick, removeItem and selectItem plus null and 7, and is installed
            // on the mic modifier through x1.t_2.a with Unit as its key.
            gestureHandler = androidx.lifecycle.e0_2(pick, removeItem, selectItem, null, 7)
            composer.d0(gestureHandler)
        }
        // Press-and-hold gestures on the mic button
        val micInputModifier = x1.t_2.a(micModifier, Unit, gestureHandler as Function2<Any?, Any?, Any?>)
        val micBoxPolicy = a0.p_2.e(e1.b_2.e, false)
        val micHash = composer.P
        val micLocals = composer.m()
        val micMaterialized = e1.a_2.c(micInputModifier, composer)
        composer.Y()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.g0()
        }
        s0.d_2.Q(setMeasurePolicy, micBoxPolicy, composer)
        s0.d_2.Q(setLocals, micLocals, composer)
        if (composer.O || composer.J() != micHash) {
            t.a_2.h(micHash, composer, micHash, setHash)
        }
        s0.d_2.Q(setModifier, micMaterialized, composer)
        // Mic icon cache in the static i7.a_2.g, filled the first time and then reused.
        var micIcon = i7.a_2.g
        if (micIcon == null) {
            val builder = r1.e_2("Rounded.Mic", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = l1.t0_2(l1.v_2.b)
            val path = a5.r_2(2)
            path.m(12f, 14f)
            path.h(1.66f, 0f, 3f, -1.34f, 3f, -3f)
            path.k(15f, 5f)
            path.h(0f, -1.66f, -1.34f, -3f, -3f, -3f)
            path.n(9f, 3.34f, 9f, 5f)
            path.t(6f)
            path.h(0f, 1.66f, 1.34f, 3f, 3f, 3f)
            path.f()
            path.m(17.91f, 11f)
            path.h(-0.49f, 0f, -0.9f, 0.36f, -0.98f, 0.85f)
            path.g(16.52f, 14.2f, 14.47f, 16f, 12f, 16f)
            path.o(-4.52f, -1.8f, -4.93f, -4.15f)
            path.h(-0.08f, -0.49f, -0.49f, -0.85f, -0.98f, -0.85f)
            path.h(-0.61f, 0f, -1.09f, 0.54f, -1f, 1.14f)
            path.h(0.49f, 3f, 2.89f, 5.35f, 5.91f, 5.78f)
            path.k(11f, 20f)
            path.h(0f, 0.55f, 0.45f, 1f, 1f, 1f)
            path.o(1f, -0.45f, 1f, -1f)
            path.t(-2.08f)
            path.h(3.02f, -0.43f, 5.42f, -2.78f, 5.91f, -5.78f)
            path.h(0.1f, -0.6f, -0.39f, -1.14f, -1f, -1.14f)
            path.f()
            r1.e_2.a(builder, path.a, 0, fill)
            micIcon = builder.b()
            i7.a_2.g = micIcon
        }
        // The tint switches to l1.v_2.c while recording and back to palette.iconColor otherwise;
        // the change is immediate, while the background color animates.
        val micTint = if (isRecording) l1.v_2.c else palette.iconColor
        // An 18-size icon inside the 36-size button, with "Удерживайте для записи" as its content
        // description.
        p0.x0_2.b(
            micIcon, "Удерживайте для записи",
            androidx.compose.foundation.layout.d_2.j(modifierCompanion, 18f), micTint, composer, 432, 0
        )
        // Closes the mic box so the send button is emitted as its sibling in the buttons row.
        composer.p(true)
        // False only when placeholder is blank and there are no attachments. A blank placeholder
        // with one attachment gives true, and "   " with an empty list gives false.
        val hasContent = !(placeholder.isBlank() && attachmentList.isEmpty())
        // Color priority is busy first, then content, then surface. When busy and hasContent are
        // both true, busyColor wins; the change animates under send_bg.
        val sendBackground = t.q0_2.a(
            if (busy) palette.busyColor else if (hasContent) palette.accentColor else surfaceColor,
            u.d_2.q(180, 0, null, 6), "send_bg", composer, 432, 8
        )
        // A border is built from dangerColor and 0.45 only while busy; otherwise null is passed
        // and no border is drawn.
        val sendBorder = if (busy) n6.i_2.d(borderWidth, l1.v_2.b(0.45f, dangerColor)) else null
        // The button stays enabled while busy even when there is no content, so it can still be
        // pressed with an empty input.
        val sendEnabled = busy || hasContent
        val sendColor = (sendBackground.getValue() as l1.v_2).a
        val sendModifier = androidx.compose.foundation.layout.d_2.j(modifierCompanion, buttonSize)
        val stop = onMicClick
        val send = onSendClick
        // Keyed on both flags and both callbacks, so the click lambda captures the current busy
        // and hasContent values and the latest onMicClick and onSendClick.
        val sendChanged = composer.g(busy) or composer.f(stop) or composer.g(hasContent) or composer.f(send)
        var sendClick = composer.J()
        if (sendChanged || sendClick === empty) {
            // SendButtonClick receives busy, the onMicClick callback, hasContent and onSendClick;
            // the choice between them is made inside it at click time.
            sendClick = SendButtonClick(busy, stop, hasContent, send)
            composer.d0(sendClick)
        }
        // The send icon content also receives busy and hasContent, so the icon follows the same
        // state as the background and click lambda.
        p0.f2.b(
            sendClick as () -> Unit, sendModifier, sendEnabled, circle, sendColor, 0L, 0.0f, 0.0f, sendBorder, null,
            a1.e_2.b(908872377, SendIconContent(busy, palette, hasContent), composer),
            composer, 48, 736
        )
        // These three closes end the buttons row, the bottom row and the outer column, in that
        // order. Removing one would leave a node open for whatever the caller emits next.
        composer.p(true)
        composer.p(true)
        composer.p(true)
        return Unit
    }
}
