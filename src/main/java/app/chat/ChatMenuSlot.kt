/*
 * The texts and icons of a chat's menu (ChatSessionMenuItems), by slot: 7 the pin icon, 8 and 0
 * the rename text and icon, 1 and 2 the delete text and icon, drawn in the danger colour.
 */
package app.chat

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
fun ChatMenuSlot(colors: AppColors, slot: Int) {
    when (slot) {
        7 -> Icon(Icons.Rounded.PushPin, null, Modifier.size(18.dp), colors.iconColor)
        8 -> Text("Переименовать", color = colors.textPrimary, fontSize = 14.sp)
        0 -> Icon(Icons.Rounded.Edit, null, Modifier.size(18.dp), colors.iconColor)
        1 -> Text("Удалить", color = colors.danger, fontSize = 14.sp)
        else -> Icon(Icons.Rounded.Delete, null, Modifier.size(18.dp), colors.danger)
    }
}
