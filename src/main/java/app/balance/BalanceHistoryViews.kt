/*
 * One row of the balance history: what the operation was and when, and its amount, with a plus
 * and the success colour for money in (kind "in") and a minus for money out.
 */
package app.balance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.AppComponents
import app.theme.LocalAppColors
import ru.talbenex.app.data.model.BalanceHistoryItem

object BalanceHistoryViews {
    @Composable
    @JvmStatic
    fun BalanceHistoryRow(item: BalanceHistoryItem) {
        val colors = LocalAppColors.current
        val incoming = item.kind == "in"
        Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(item.title, color = colors.textPrimary, fontSize = 13.5.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(item.date, color = colors.textMuted, fontSize = 11.5.sp)
            }
            Text(
                (if (incoming) "+" else "−") + AppComponents.formatRubles(item.amount),
                color = if (incoming) colors.success else colors.textPrimary,
                fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
