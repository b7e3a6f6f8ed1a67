/*
 * The text of the pin entry in a chat's menu: it unpins a pinned chat and pins any other.
 */
package app.sessions

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import ru.talbenex.app.data.model.ChatSession

@Composable
fun SessionMenuLabel(session: ChatSession, colors: AppColors) {
    Text(if (session.pinned) "Открепить" else "Закрепить", color = colors.textPrimary, fontSize = 14.sp)
}
