/*
 * Loads one chat's messages from the session repository into the shared UI state and renames chats
 * on the server. The field loadingMessagesLocalChatId marks which chat is loading, and every path
 * of a load clears it. A successful load or rename ends with syncSessions. A 404 on load also
 * drops the chat locally and calls loadHistory, and other failures go to showError.
 */
package app.chat

import app.api.ApiErrorException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.talbenex.app.data.model.ChatMessage

class ChatViewModel internal constructor(
    private val state: MutableStateFlow<AppUiState>,
    private val sessionRepository: SessionRepository,
) {

    /**
     * The marker is set before the remote call, and each outcome clears it only if it still names
     * this chat, so a later load of a different chat keeps its own marker.
     */
    private suspend fun loadChatMessages(sessionId: Long, localChatId: String) {
        state.update { it.copy(loadingMessagesLocalChatId = localChatId) }
        val remoteResult = runCatching { sessionRepository.getChatMessages(sessionId) }
        remoteResult
            .onSuccess { response ->
                val messages = response.messages.mapIndexed { index, message ->
                    ChatMessage(
                        id = "${localChatId}_m_${index}_${message.role}",
                        role = message.role,
                        text = message.content,
                        attachImage = message.image,
                    )
                }
                state.update { current ->
                    val updatedChats = current.chats.map { chat ->
                        if (chat.id == localChatId) chat.copy(messageCount = messages.size, messages = messages) else chat
                    }
                    current.copy(
                        chats = updatedChats,
                        loadingMessagesLocalChatId = if (current.loadingMessagesLocalChatId == localChatId) null else current.loadingMessagesLocalChatId,
                    )
                }
                syncSessions()
            }
            .onFailure { error ->
                // The chat no longer exists on the server: drop it locally and reload the history
                if (error is ApiErrorException && error.code == 404) {
                    state.update { current ->
                        val remainingChats = current.chats.filterNot { it.id == localChatId }
                        current.copy(
                            chats = remainingChats,
                            activeChatId = if (current.activeChatId == localChatId) null else current.activeChatId,
                            loadingMessagesLocalChatId = if (current.loadingMessagesLocalChatId == localChatId) null else current.loadingMessagesLocalChatId,
                        )
                    }
                    syncSessions()
                    loadHistory()
                } else {
                    state.update {
                        it.copy(
                            loadingMessagesLocalChatId = if (it.loadingMessagesLocalChatId == localChatId) null else it.loadingMessagesLocalChatId,
                        )
                    }
                    // The fixed text is used only when the exception carries no message.
                    showError(error.message ?: "Не удалось загрузить историю чата")
                }
            }
    }

    private suspend fun renameChat(sessionId: Long, title: String) {
        // No title is written locally here; on success the change reaches the state only through
        // syncSessions, and every failure shows the same fixed text.
        runCatching { sessionRepository.updateChat(sessionId, title) }
            .onSuccess { syncSessions() }
            .onFailure { showError("Не удалось переименовать чат") }
    }

}
