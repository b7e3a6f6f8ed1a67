/*
 * Deletes a chat on the server (DELETE /api/chats/{id}) after it was removed from the list, then
 * syncs the list; a failure shows its text and the sync brings the chat back.
 */
package app.actions

import app.chat.ChatViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DeleteChatTask(
    private val viewModel: ChatViewModel,
    private val chatId: Long,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { viewModel.sessionRepository.deleteChat(chatId) }
            .onFailure { viewModel.showToast(it.message ?: "Не удалось удалить чат") }
        viewModel.refreshChats()
    }
}
