/*
 * Composable content of the attach menu's two items (ModeChipsOrAttachMenu mode 1), captured with the
 * palette: kind 12 is the photo item's text and 13 its icon, 14 the document item's text and 15 its
 * icon.
 */
package app.chat

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.compose

class MenuItemContent(val colors: AppColors, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            12 -> composer.compose { Text("Фото", color = colors.textPrimary, fontSize = 14.sp) }
            13 -> composer.compose { Icon(Icons.Rounded.Image, null, Modifier.size(18.dp), colors.iconColor) }
            14 -> composer.compose { Text("Документ", color = colors.textPrimary, fontSize = 14.sp) }
            else -> composer.compose { Icon(Icons.Rounded.Description, null, Modifier.size(18.dp), colors.iconColor) }
        }
    }
}
