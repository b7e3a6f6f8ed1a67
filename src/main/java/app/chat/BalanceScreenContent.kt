/*
 * Renders one of four Compose sections, chosen by caseIndex: the model selector row, the balance
 * button row, the promo-code history or the balance operation history. invoke is called with a
 * Composer and a changed-flags Int, and runs the chosen section inside that caller's composition.
 * All sections read only from the AppUiState and AppColors captured at construction.
 */
package app.chat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Chat
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.AppComponents.formatRubles
import app.theme.AppColors
import settings.HistoryItemRow

class BalanceScreenContent(
    private val state: AppUiState,
    private val colors: AppColors,
    private val caseIndex: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * This constructor takes colors first and always selects case 1, the balance row.
     */
    constructor(colors: AppColors, state: AppUiState): this(state, colors, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(rawComposer: Any?, changed: Any?): Any? {
        // The sections are @Composable, so they are wrapped in a composable lambda that can be
        // called with the caller's Composer.
        val content: @Composable () -> Unit = {
            when (caseIndex) {
                0 -> renderModelSelectorRow()
                1 -> renderOpenBalanceRow()
                2 -> renderPromoHistory()
                else -> renderBalanceHistory()
            }
        }
        // A composable lambda is compiled to a function of (Composer, changed flags).
        (content as (Composer, Int) -> Unit)(rawComposer as Composer, changed as Int)
        return Unit
    }

    @Composable
    private fun renderModelSelectorRow() {
        Row(
            modifier = Modifier.padding(start = 14.dp, end = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Image mode decides both the label and the leading icon, so the two always describe
            // the same kind of model.
            val modelLabel = if (state.isImageMode) state.resolvedImageModel else state.resolvedTextModel
            Icon(if (state.isImageMode) Icons.Rounded.Image else Icons.AutoMirrored.Rounded.Chat, contentDescription = null, tint = colors.accent, modifier = Modifier.size(15.dp))
            // The name is kept to one line of at most 196dp and ends with an ellipsis, so a long
            // model name cannot push the arrow icon out of the row.
            Text(
                modelLabel.name,
                color = colors.textPrimary,
                fontSize = 13.5.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.widthIn(max = 196.dp)
            )
            Icon(Icons.Rounded.KeyboardArrowDown, contentDescription = "Выбрать модель", tint = colors.textSecondary, modifier = Modifier.size(17.dp))
        }
    }

    @Composable
    private fun renderOpenBalanceRow() {
        Row(modifier = Modifier.padding(horizontal = 13.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Rounded.AccountBalanceWallet, contentDescription = "Открыть баланс", tint = colors.accent, modifier = Modifier.size(14.dp))
            Spacer(Modifier.width(5.dp))
            // The balance is formatted with formatRubles and is not rounded or changed here.
            Text(formatRubles(state.balance), color = colors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.ExtraBold)
        }
    }

    @Composable
    private fun renderPromoHistory() {
        val items = state.promoHistory
        // An empty list shows a centred hint and no Column, so no dividers are drawn.
        if (items.isEmpty()) {
            Text(
                "Вы ещё не активировали промокоды",
                color = colors.textSecondary,
                fontSize = 12.5.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 22.dp)
            )
        } else {
            Column {
                for ((i, item) in items.withIndex()) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 11.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            Text(item.code, color = colors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
                            // Only the first 16 characters are kept, and "T" is replaced with a
                            // space. For an ISO-style timestamp this keeps the date, hours and
                            // minutes and drops seconds and any zone part.
                            Text(item.redeemedAt.take(16).replace("T", " "), color = colors.textSecondary, fontSize = 11.sp)
                        }
                        // The amount sits in a round pill with a faint accent border and always
                        // gets a leading "+".
                        Surface(
                            shape = CircleShape,
                            color = colors.surface,
                            border = BorderStroke(1.dp, colors.accent.copy(alpha = 0.4f))
                        ) {
                            Text(
                                "+${item.amount}",
                                color = colors.accent,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
                            )
                        }
                    }
                    // A divider is drawn only between rows. With 3 items, dividers follow rows 0
                    // and 1, so there are 2 dividers and none after the last row.
                    if (i < items.size - 1) HorizontalDivider(color = colors.divider)
                }
            }
        }
    }

    @Composable
    private fun renderBalanceHistory() {
        // Loading is checked first, so the spinner replaces the list even when earlier items are
        // already in the state.
        val loading = state.balanceHistoryLoading; val items = state.balanceHistory; if (loading) {
            Box(Modifier.fillMaxWidth().padding(vertical = 22.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(22.dp), color = colors.accent, strokeWidth = 2.dp)
            }
        } else if (items.isEmpty()) {
            // The empty message shows only once loading is false, so it does not flash while the
            // first fetch is running.
            Text(
                "Операций пока нет. Пополните баланс — и они появятся здесь.",
                color = colors.textSecondary,
                fontSize = 12.5.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp)
            )
        } else {
            Column {
                // At most 15 operations are shown. With 20 items, 15 rows and 14 dividers are
                // drawn, and the rest are not rendered here.
                val shown = items.take(15)
                // The divider test uses the size of the shortened list, so no divider follows the
                // fifteenth row when items were cut off.
                for ((i, item) in shown.withIndex()) { HistoryItemRow(item); if (i < shown.size - 1) HorizontalDivider(color = colors.divider) }
            }
        }
    }
}
