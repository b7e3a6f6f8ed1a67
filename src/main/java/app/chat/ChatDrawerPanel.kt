/*
 * Lays out the full-screen panel of the chat drawer: a header row with a search field and a
 * round close button, a new-chat card, a scrolling chat list filling the middle, and a footer
 * with avatar, nickname, balance and settings button. The caller owns all state: the MutableState
 * flags are only passed down to the header field and the list items, and every tap is reported
 * back through the callbacks. Several taps fire two callbacks in a fixed order, so a caller that
 * reacts to onClose sees it after onNewChat and before onOpenSettings.
 */
package app.chat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.UserAvatar
import app.theme.AppColors
import ru.talbenex.app.data.model.ChatSession

@Composable
fun ChatDrawerPanel(
    colors: AppColors, onNewChat: () -> Unit, onClose: () -> Unit,
    sections: List<Pair<String, List<ChatSession>>>, activeChatId: String, onSelect: (String) -> Unit,
    onPin: (String, Boolean) -> Unit, query: MutableState<String>,
    renameTitle: MutableState<String?>, renameSession: MutableState<ChatSession?>,
    deleteSession: MutableState<ChatSession?>, avatar: String, nickname: String,
    onOpenSettings: () -> Unit, balance: Double, linkedAccounts: Int
) {
    // Status and navigation bar padding keep the header and footer clear of the system bars while
    // the column fills the screen.
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 12.dp, end = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the field whatever width is left after the 40 dp button and the 8
            // dp gap.
            Surface(
                modifier = Modifier.weight(1f).height(42.dp),
                shape = CircleShape,
                color = colors.surface,
                border = BorderStroke(1.dp, colors.border)
            ) {
                DrawerSearchField(colors, query)
            }
            Surface(
                onClick = onClose,
                modifier = Modifier.size(40.dp),
                shape = CircleShape,
                color = colors.surface,
                border = BorderStroke(1.dp, colors.border)
            ) {
                CloseButtonIcon(colors)
            }
        }
        // Tapping the card runs onNewChat first and then onClose.
        Surface(
            onClick = { onNewChat(); onClose() },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            shape = RoundedCornerShape(16.dp),
            color = colors.surface,
            border = BorderStroke(1.dp, colors.border)
        ) {
            NewChatCardContent(colors)
        }
        // weight(1f) makes the list take all height between the primary card and the divider, so
        // the header and footer stay fixed while only the list scrolls.
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 10.dp)) {
            chatSectionItems(
                sections, colors, query, activeChatId, onSelect, onClose, onPin,
                renameTitle, renameSession, deleteSession
            )
        }
        HorizontalDivider(color = colors.divider)
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // avatar and nickname both go to the avatar, while only nickname is shown as text
            // beside it.
            UserAvatar(avatar, nickname, 42.dp, fontSize = 17.sp)
            Spacer(Modifier.width(11.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = nickname,
                    color = colors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Balance is formatted to two decimals with the default locale, so 1234.5 becomes
                // "1234.50 ₽" or "1234,50 ₽"; the linkedAccounts count is appended only from 2 upward,
                // e.g. 3 gives "1234.50 ₽ · 3 связ." and 1 adds nothing.
                Text(text = "${String.format("%.2f", balance)} ₽${if (linkedAccounts >= 2) " · $linkedAccounts связ." else ""}", color = colors.textSecondary, fontSize = 12.5.sp, maxLines = 1)
            }
            // onClose runs before onOpenSettings on every tap.
            Surface(
                onClick = { onClose(); onOpenSettings() },
                modifier = Modifier.size(40.dp),
                shape = CircleShape,
                color = colors.surface,
                border = BorderStroke(1.dp, colors.border)
            ) {
                SettingsButtonIcon(colors)
            }
        }
    }
}
