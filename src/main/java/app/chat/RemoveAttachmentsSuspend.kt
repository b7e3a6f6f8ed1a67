/*
 * Scrolls a lazy list to its last attachment as a suspend block run in a coroutine scope.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class RemoveAttachmentsSuspend(private val mode: Int, private val listState: LazyListState, private val attachmentsList: List<*>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Mode 0 skips the scroll when the list is empty
        if (mode == 0 && attachmentsList.isEmpty()) return
        // Index size - 1 is the last item, so three attachments scroll to index 2.
        listState.scrollToItem(attachmentsList.size - 1)
    }
}
