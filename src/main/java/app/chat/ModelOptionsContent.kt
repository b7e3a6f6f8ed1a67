/*
 * Lays out the image-generation settings panel for one model. A header row shows the model name
 * and the formatted reserve. Up to three tappable option groups come from options, followed by
 * confirm and cancel icons and a closing divider. The panel holds no selection state of its own: a
 * tap only reports the item's index through a callback. The highlight moves only when the panel is
 * composed again with a different selectedIndex.
 */
package app.chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.AppComponents
import app.state.ImageGenerationState
import app.styles.AppColors
import ru.talbenex.app.data.model.AiModel
import ru.talbenex.app.data.model.ImageModelOptions

/**
 * All fields are fixed for one composition. When options is null, every option group is hidden,
 * and only the header, the action icons and the divider remain.
 */
class ModelOptionsContent(
    val options: ImageModelOptions?,
    val palette: AppColors,
    val model: AiModel,
    val state: ImageGenerationState,
    val selectedIndex: Int,
    val onFormatSelected: (Int) -> Unit,
    val onStyleSelected: (Int) -> Unit,
    val onSizeSelected: (Int) -> Unit,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit,
) {
    /**
     * The opt-in is required because FlowRow is marked with ExperimentalLayoutApi.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The 14 dp value pads the left and right edges. The 6 dp value is both the bottom padding
        // and the gap between chips in every FlowRow, in both directions.
        val horizontalSpacing = 14.dp
        val verticalSpacing = 6.dp
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = horizontalSpacing, top = 12.dp, end = horizontalSpacing, bottom = verticalSpacing),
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
                    color = palette.text,
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The amount's display format is decided by AppComponents.formatRubles, not here.
                Text(
                    text = "Резерв: ${AppComponents.formatRubles(state.reserve)}",
                    color = palette.muted,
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
                    color = palette.text,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.8.sp,
                )
                // FlowRow wraps chips onto a new line when they run past the available width
                // instead of clipping them.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(verticalSpacing),
                    verticalArrangement = Arrangement.spacedBy(verticalSpacing),
                ) {
                    // Only this group compares against selectedIndex. For example, with
                    // selectedIndex 1 the second ratio gets the accent colour and the rest get the
                    // text colour. A tap reports the list position, not the ratio value.
                    aspectRatios.forEachIndexed { index, ratio ->
                        Text(
                            text = ratio.toString(),
                            color = if (index == selectedIndex) palette.accent else palette.text,
                            fontSize = 12.sp,
                            modifier = Modifier.clickable { onFormatSelected(index) },
                        )
                    }
                }
            }

            val resolutions = options?.resolutions
            if (!resolutions.isNullOrEmpty()) {
                Text(
                    text = "РАЗРЕШЕНИЕ",
                    color = palette.text,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.8.sp,
                )
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(verticalSpacing),
                    verticalArrangement = Arrangement.spacedBy(verticalSpacing),
                ) {
                    // Every resolution is drawn in the plain text colour, with none marked as
                    // selected. A tap passes only the item's list index.
                    resolutions.forEachIndexed { index, resolution ->
                        Text(
                            text = resolution.toString(),
                            color = palette.text,
                            fontSize = 12.sp,
                            modifier = Modifier.clickable { onStyleSelected(index) },
                        )
                    }
                }
            }

            val qualities = options?.qualities
            if (!qualities.isNullOrEmpty()) {
                Text(
                    text = "КАЧЕСТВО",
                    color = palette.text,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.8.sp,
                )
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(verticalSpacing),
                    verticalArrangement = Arrangement.spacedBy(verticalSpacing),
                ) {
                    // Quality items likewise have no selected tint and report only their index.
                    qualities.forEachIndexed { index, quality ->
                        Text(
                            text = quality.toString(),
                            color = palette.text,
                            fontSize = 12.sp,
                            modifier = Modifier.clickable { onSizeSelected(index) },
                        )
                    }
                }
            }

            // The row is composed only if at least one action is supported. A model with neither
            // flag therefore adds no empty child and no extra 8 dp gap to the column.
            if (model.supportsConfirm || model.supportsCancel) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(verticalSpacing),
                    verticalArrangement = Arrangement.spacedBy(verticalSpacing),
                ) {
                    // Confirm uses the accent tint and cancel the muted tint, so the two actions
                    // differ in colour as well as glyph.
                    if (model.supportsConfirm) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            tint = palette.accent,
                            modifier = Modifier.clickable(onClick = onConfirm),
                        )
                    }
                    if (model.supportsCancel) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null,
                            tint = palette.muted,
                            modifier = Modifier.clickable(onClick = onCancel),
                        )
                    }
                }
            }

            // As the last child, the divider closes the panel even when every optional section is
            // hidden.
            HorizontalDivider(color = palette.divider)
        }
    }
}
