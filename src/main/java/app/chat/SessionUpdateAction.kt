/*
 * Runs one of two session-list edits chosen by caseIndex: with 0 it sets a session's pinned flag,
 * and with any other value it renames the session. Each edit changes uiState at once, then saves
 * through the repository in viewModelScope, but only if the string id parses as a Long.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SessionUpdateAction(
    private val viewModel: ChatViewModel,
    private val caseIndex: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Tap feedback and the local state change happen before the save, so the list
                // shows the new pin state right away even if the save later fails.
                val id = p1 as String; val pinned = p2 as Boolean
                viewModel.vibrateLight()
                viewModel.state.update { ui ->
                    ui.copy(chats = ui.chats.map { if (it.id == id) it.copy(pinned = pinned) else it })
                }
                id.toLongOrNull()?.let { sessionId ->
                    viewModel.viewModelScope.launch {
                        // On success the sessions are reloaded from the repository, so the list
                        // picks up whatever order and values it now holds. On failure only an
                        // error is shown, and the local pinned change is not rolled back.
                        runCatching { viewModel.sessionRepository.updateChatFlag(sessionId, pinned) }
                            .onSuccess { viewModel.refreshChats() }
                            .onFailure { viewModel.showToast("Не удалось обновить закрепление") }
                    }
                }
                return Unit
            }
            else -> {
                // The title is trimmed and cut to 120 characters, so "  Notes  " becomes "Notes".
                // A title that is blank after trimming skips both the local change and the save.
                val id = p1 as String; val raw = p2 as String; val title = raw.trim().take(120)
                if (title.isNotEmpty()) {
                    viewModel.state.update { ui ->
                        ui.copy(chats = ui.chats.map { if (it.id == id) it.copy(title = title) else it })
                    }
                    id.toLongOrNull()?.let { sessionId ->
                        viewModel.viewModelScope.launch {
                            // A failed rename shows an error and leaves the new local title in
                            // place.
                            runCatching { viewModel.sessionRepository.updateChat(sessionId, title) }
                                .onFailure { viewModel.showToast("Не удалось переименовать чат") }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
