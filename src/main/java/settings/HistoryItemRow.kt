/*
 * One row of the balance history, drawn by the balance history row content (MultiCaseComposable
 * kind 3).
 */
package settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.chat.MultiCaseComposable
import ru.talbenex.app.data.model.BalanceHistoryItem

@Composable
fun HistoryItemRow(item: BalanceHistoryItem) {
    MultiCaseComposable(item, 0).invoke(currentComposer, 0)
}
