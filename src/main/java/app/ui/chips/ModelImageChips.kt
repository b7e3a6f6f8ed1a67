/*
 * The chips under an image model in the model list: its price, the aspect ratios and resolutions
 * it offers, and whether it animates or draws on a transparent background.
 */
package app.ui.chips

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import ru.talbenex.app.data.model.AiModel

@Composable
fun ModelImageChips(model: AiModel) {
    val options = model.imageOptions
    val labels = buildList {
        if (model.priceLabel.isNotBlank()) add(model.priceLabel)
        options?.aspectRatios?.takeIf { it.isNotEmpty() }?.let { add(it.joinToString(" · ")) }
        options?.resolutions?.takeIf { it.isNotEmpty() }?.let { add(it.joinToString(" · ")) }
        if (model.supportsGif) add("GIF")
        if (model.supportsTransparent) add("Прозрачный фон")
    }
    val colors = LocalAppColors.current
    for (label in labels) {
        Surface(shape = RoundedCornerShape(8.dp), color = colors.surfaceVariant) {
            Text(label, Modifier.padding(horizontal = 7.dp, vertical = 2.dp), color = colors.textSecondary, fontSize = 11.sp)
        }
    }
}
