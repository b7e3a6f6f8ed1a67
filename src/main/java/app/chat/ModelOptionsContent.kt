/*
 * Lays out the image-generation settings panel for one model. A header row shows the model name
 * and the formatted reserve. Up to three groups of option chips come from options (aspect ratio,
 * resolution, quality), followed by the GIF and transparent-background chips and a closing
 * divider. The panel holds no selection state of its own: a tap only reports the chosen option
 * through a callback, and the highlight follows the state the panel is composed with.
 */
package app.chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.AppComponents
import app.state.ImageGenerationState
import app.state.imageSettings
import app.state.reserve
import app.theme.AppColors
import ru.talbenex.app.data.model.AiModel
import ru.talbenex.app.data.model.ImageModelOptions

/**
 * All fields are fixed for one composition. When options is null, every option group is hidden,
 * and only the header, the GIF and transparency chips and the divider remain. refCount is the
 * number of attached reference photos, which the aspect-ratio chips check.
 */
class ModelOptionsContent(
    val options: ImageModelOptions?,
    val palette: AppColors,
    val model: AiModel,
    val state: ImageGenerationState,
    val refCount: Int,
    val onAspectRatioSelected: (String) -> Unit,
    val onResolutionSelected: (String) -> Unit,
    val onQualitySelected: (String) -> Unit,
    val onGifClick: () -> Unit,
    val onTransparentClick: () -> Unit,
) {
    /**
     * The opt-in is required because FlowRow is marked with ExperimentalLayoutApi.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The 14 dp value pads the left and right edges. The 6 dp value is both the bottom padding
        // and the gap between chips in every FlowRow, in both directions.
        val sidePadding = 14.dp
        val chipSpacing = 6.dp
        val settings = state.imageSettings
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = sidePadding, top = 12.dp, end = sidePadding, bottom = chipSpacing),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // SpaceBetween pins the model name to the left edge and the reserve label to the
            // right, leaving any spare width between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = model.name,
                    color = palette.textPrimary,
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The amount's display format is decided by AppComponents.formatRubles, not here.
                Text(
                    text = "Резерв: ${AppComponents.formatRubles(state.reserve)}",
                    color = palette.textMuted,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            // Each group appears only when its list is non-null and non-empty. isNullOrEmpty also
            // smart-casts the list to non-null for the loop below.
            val aspectRatios = options?.aspectRatios
            if (!aspectRatios.isNullOrEmpty()) {
                Text(
                    text = "ПРОПОРЦИИ",
                    color = palette.textPrimary,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.8.sp,
                )
                // FlowRow wraps chips onto a new line when they run past the available width
                // instead of clipping them.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(chipSpacing),
                    verticalArrangement = Arrangement.spacedBy(chipSpacing),
                ) {
                    // Only this group reads refCount: "auto" needs a reference photo when the
                    // model says so. A tap reports the ratio value.
                    ResolutionChipsContent(options, refCount, settings, palette, onAspectRatioSelected)
                }
            }

            val resolutions = options?.resolutions
            if (!resolutions.isNullOrEmpty()) {
                Text(
                    text = "РАЗРЕШЕНИЕ",
                    color = palette.textPrimary,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.8.sp,
                )
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(chipSpacing),
                    verticalArrangement = Arrangement.spacedBy(chipSpacing),
                ) {
                    // Each resolution shows its price; a resolution the chosen aspect ratio rules
                    // out is dimmed. A tap passes the resolution value.
                    OptionChipsContent(0, options, settings, onResolutionSelected, palette)
                }
            }

            val qualities = options?.qualities
            if (!qualities.isNullOrEmpty()) {
                Text(
                    text = "КАЧЕСТВО",
                    color = palette.textPrimary,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.8.sp,
                )
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(chipSpacing),
                    verticalArrangement = Arrangement.spacedBy(chipSpacing),
                ) {
                    // Quality chips show their prices and report the quality value.
                    OptionChipsContent(1, options, settings, onQualitySelected, palette)
                }
            }

            // The row is composed only if at least one mode is supported. A model with neither
            // flag therefore adds no empty child and no extra 8 dp gap to the column.
            if (model.supportsGif || model.supportsTransparent) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(chipSpacing),
                    verticalArrangement = Arrangement.spacedBy(chipSpacing),
                ) {
                    // The GIF chip and the transparent-background chip, each shown when the
                    // model supports it and selected while its mode is on.
                    ModeChipsOrAttachMenu(model, state, onGifClick, onTransparentClick).invoke(this, currentComposer, 0)
                }
            }

            // As the last child, the divider closes the panel even when every optional section is
            // hidden.
            HorizontalDivider(color = palette.divider)
        }
    }
}
