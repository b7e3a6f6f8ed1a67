/*
 * Draws the size chips or the quality chips for an image model, each with its price and a
 * highlight on the option matching the current settings. Mode 0 picks sizes and checks each one
 * against the chosen aspect ratio; every other mode picks qualities, which have no checks. Taps go
 * to onSelect as the option string, and nothing is drawn when options or its list is null. Sizes
 * are the model's resolutions ("1K", "2K" ...).
 */
package app.chat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import ru.talbenex.app.data.model.ImageModelOptions
import app.images.ImageGenerationSettings
import app.theme.AppColors

@Composable
fun OptionChipsContent(mode: Int, options: ImageModelOptions?, settings: ImageGenerationSettings, onSelect: (String) -> Unit, colors: AppColors) {
    when (mode) {
        0 -> {
            val aspectRatio = settings.aspectRatio
            val sizes = options?.resolutions ?: emptyList()
            for (option in sizes) {
                // Some size and aspect ratio combinations are not supported by the model
                val blockedByAuto = options?.constraints?.autoOnly1K == true && aspectRatio == "auto" && option != "1K"
                // With squareNo4K set and aspect ratio "1:1", only "4K" is blocked; with
                // autoOnly1K set and aspect ratio "auto", every size except "1K" is blocked, so "2K"
                // is dimmed.
                val blockedBySquare = options?.constraints?.squareNo4K == true && aspectRatio == "1:1" && option == "4K"
                val isCompatible = !blockedByAuto && !blockedBySquare
                val isSelected = settings.resolution == option
                // Price is null when there is no resolutionPrices map or no entry for this size, and it
                // is passed to the label as is.
                val price = options?.resolutionPrices?.get(option)
                Surface(
                    onClick = { if (isCompatible) onSelect(option) },
                    modifier = Modifier.alpha(if (isCompatible) 1.0F else 0.38F),
                    shape = RoundedCornerShape(10.dp),
                    color = if (isSelected) colors.accentSoft else colors.card,
                    border = BorderStroke(1.dp, if (isSelected) colors.accent.copy(alpha = 0.6F) else colors.border)
                ) {
                    PricedChipLabel(price, option, isSelected, colors)
                }
            }
        }
        else -> {
            // Quality chips are never dimmed and always pass the tap to onSelect.
            val qualities = options?.qualities ?: emptyList()
            for (option in qualities) {
                val isSelected = settings.quality == option
                val price = options?.qualityPrices?.get(option)
                Surface(
                    onClick = { onSelect(option) },
                    shape = RoundedCornerShape(10.dp),
                    color = if (isSelected) colors.accentSoft else colors.card,
                    border = BorderStroke(1.dp, if (isSelected) colors.accent.copy(alpha = 0.6F) else colors.border)
                ) {
                    PricedChipLabel(price, option, isSelected, colors)
                }
            }
        }
    }
}
