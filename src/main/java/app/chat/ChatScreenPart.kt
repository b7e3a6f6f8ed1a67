/*
 * Renders one of four Compose UI pieces, chosen by a kind code fixed at construction: a text
 * dialog tied to the chat view model, a settings card, a row of preset chips, or a switcher
 * between loading, primary and secondary content. The three public constructors each place their
 * arguments into the same three untyped slots in a different order. invoke casts those slots back
 * according to kind, so each constructor and the branch it feeds must agree on which value sits in
 * which slot.
 */
package app.chat

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.auth.FlagSetter
import app.data.model.ModelPresets
import app.settings.SettingsPanelContent
import app.theme.AppColors
import app.ui.TextDialog
import app.ui.settings.MessageFormatter

// One content holder for several screen parts; `kind` selects which captured values are rendered.
class ChatScreenPart private constructor(
    val kind: Int,
    val label: Any?,
    val config: Any?,
    val action: Any?
) {
    /**
     * Builds kind 1: the view mode goes into label, the colors into config and the equalizer
     * callback into action.
     */
    constructor(colors: AppColors, onOpenEqualizer: () -> Unit, viewMode: MutableState<*>) :
        this(1, viewMode, colors, onOpenEqualizer)

    /**
     * The caller chooses kind here. This constructor feeds kind 2 (preset chips) and the view-mode
     * switcher, which handles every kind other than 0, 1 or 2.
     */
    constructor(label: Any?, config: Function<*>, colors: AppColors, kind: Int) :
        this(kind, label, config, colors)

    /**
     * Builds kind 0: the dialog id goes into label, the view mode into config and the view model
     * into action.
     */
    constructor(id: MutableState<String?>, model: ChatViewModel, viewMode: MutableState<*>) :
        this(0, id, viewMode, model)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {

            0 -> {
                val id = (label as State<String?>).value
                val model = action as ChatViewModel
                val viewMode = config as MutableState<*>
                // Reading the state's value inside composition means the dialog appears or
                // disappears whenever the id changes to or from null.
                if (id != null) {
                    // Keyed on the model, so the confirm action is rebuilt only when a different
                    // view model arrives. The dismiss action has no keys and keeps the instance
                    // from the first composition.
                    val onConfirm = remember(model) { ChatViewModelActions(model, 11) }
                    val onDismiss = remember { FlagSetter(viewMode, 11) }
                    TextDialog(id, onConfirm, onDismiss)
                }
            }

            1 -> {
                val colors = config as AppColors
                val viewMode = label as MutableState<*>
                val onOpenEqualizer = action as () -> Unit
                // The settings card has 18dp corners and a 1dp outline at 38% alpha.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(18.dp),
                    color = colors.card,
                    border = BorderStroke(1.dp, colors.outline.copy(alpha = 0.38f))
                ) {
                    SettingsPanelContent(colors, onOpenEqualizer, viewMode, 0)()
                }
            }

            2 -> {
                val selectedPreset = label as String
                val onPresetSelected = config as (String) -> Unit
                val colors = action as AppColors
                for (preset in ModelPresets.systemPromptPresets) {
                    // Case-sensitive comparison: a selectedPreset of "a" does not match a preset
                    // whose value is "A".
                    val selected = selectedPreset.equals(preset.text, ignoreCase = false)
                    // Each chip turns to 45 degrees when selected and back to 0 over 200 ms. The
                    // preset id in the label keeps each chip's animation separate.
                    val rotation = animateFloatAsState(
                        if (selected) 45f else 0f,
                        tween(200),
                        label = "preset_rot_" + preset.label
                    )
                    // Keyed on the selection and the callback, so the click handler is rebuilt
                    // when the chosen preset changes.
                    val onClick = remember(selected, selectedPreset, preset, onPresetSelected) {
                        MessageFormatter(selected, selectedPreset, preset, onPresetSelected) as () -> Unit
                    }
                    Surface(
                        onClick = onClick,
                        shape = CircleShape,
                        color = if (selected) colors.accentSoft else colors.surface,
                        border = BorderStroke(
                            1.dp,
                            if (selected) colors.accent.copy(alpha = 0.55f) else colors.border
                        )
                    ) {
                        // The State object is passed rather than its value, so the chip content
                        // reads the rotation itself on every animation frame.
                        PresetChipContent(selected, colors, rotation, preset)()
                    }
                }
            }

            else -> {
                val primaryContent = label as @Composable () -> Unit
                val secondaryContent = config as @Composable () -> Unit
                val colors = action as AppColors
                val mode = scope as ChatViewMode
                // Ordinal 0 shows a 30dp spinner in the accent color, 1 shows the primary content
                // and 2 the secondary; a higher ordinal throws.
                when (mode.ordinal) {
                    0 -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(
                            Modifier.size(30.dp),
                            color = colors.accent,
                            strokeWidth = 2.5.dp
                        )
                    }
                    1 -> primaryContent()
                    2 -> secondaryContent()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
