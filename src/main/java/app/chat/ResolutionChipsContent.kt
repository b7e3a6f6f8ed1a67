/*
 * Draws one selectable chip for each aspect ratio the model options list, nothing when options is
 * null, and marks the one equal to the current setting. refCount is the number of attached reference photos.
 */
package app.chat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import ru.talbenex.app.data.model.ImageModelOptions
import app.images.ImageGenerationSettings
import app.theme.AppColors

@Composable
fun ResolutionChipsContent(options: ImageModelOptions?, refCount: Int, settings: ImageGenerationSettings, colors: AppColors, onSelect: (String) -> Unit) {
    val resolutions = options?.aspectRatios ?: emptyList()
    for (option in resolutions) {
        // "auto" is unavailable without a reference when the model requires one
        val isCompatible = when {
            options == null -> true
            options.constraints == null -> true
            !options.constraints.autoOnlyWithRef -> true
            option != "auto" -> true
            // Only one case is blocked: constraints.autoOnlyWithRef is set, the chip is "auto" and
            // refCount is 0 (no reference photo); any other refCount keeps "auto" usable.
            refCount == 0 -> false
            else -> true
        }
        val isSelected = settings.aspectRatio == option
        // A blocked chip is still shown at 38% opacity and ignores taps, so the current selection
        // can never become that option through this chip.
        Surface(
            onClick = { if (isCompatible) onSelect(option) },
            modifier = Modifier.alpha(if (isCompatible) 1.0F else 0.38F),
            shape = RoundedCornerShape(10.dp),
            color = if (isSelected) colors.accentSoft else colors.card,
            border = BorderStroke(1.dp, if (isSelected) colors.accent.copy(alpha = 0.6F) else colors.border)
        ) {
            TitleText(isSelected, colors, option, 0)(currentComposer, 0)
        }
    }
}
