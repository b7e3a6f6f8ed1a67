/*
 * Draws one of two small views scaled by a shared animated State: when caseIndex is 0, a full-size
 * surface panel with a centered text label, otherwise an accent-tinted attach icon. Each reads
 * scaleState.value, so every change of that State redraws the view at the new scale.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.AppIcons
import app.theme.AppColors

class AttachImageContent(
    val palette: AppColors,
    val scaleState: State<Float>,
    val caseIndex: Int,
) {
    @Composable
    operator fun invoke() {
        // Only the value 0 picks the overlay; any other index, negative ones included, falls
        // through to the icon.
        if (caseIndex == 0) {
            // Full-size overlay shown while the image is being generated
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .scale(scaleState.value)
                    .background(palette.surface),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "Рисуем…",
                    color = palette.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        } else {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = AppIcons.attachFile(),
                    contentDescription = "Прикрепить файл",
                    modifier = Modifier
                        .size(18.dp)
                        .graphicsLayer {
                            // The State is read inside the graphicsLayer block, so scale changes
                            // update the layer without recomposing the icon. Equal X and Y factors
                            // keep the 18 dp icon square; for example, 1.5 draws it at 27 dp.
                            scaleX = scaleState.value
                            scaleY = scaleState.value
                        },
                    tint = palette.accent,
                )
            }
        }
    }
}
