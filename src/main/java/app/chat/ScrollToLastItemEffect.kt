/*
 * Scrolls a lazy list to its last item as a suspend block run in a coroutine scope.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToLastItemEffect(private val mode: Int, private val listState: LazyListState, private val items: List<*>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Mode 0 skips the scroll when the list is empty
        if (mode == 0 && items.isEmpty()) return
        // Index size - 1 is the last item, so three items scroll to index 2.
        listState.scrollToItem(items.size - 1)
    }
}
