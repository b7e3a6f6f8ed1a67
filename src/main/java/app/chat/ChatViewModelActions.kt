/*
 * Runs one of eleven no-argument actions on a ChatViewModel, chosen by the kind fixed at
 * construction, so one function object can serve as any plain callback. Most kinds launch a task
 * in viewModelScope. The others update the view model's state flow directly, cancel sending and
 * persist chats, or record the dismissed update version in shared preferences.
 */
package app.chat

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.talbenex.app.data.model.ChatMessage

class ChatViewModelActions(
    private val viewModel: ChatViewModel,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> viewModel.viewModelScope.launch(block = ChatViewModelTask(viewModel, 9))
            1 -> {
                // While offline, neither checkAuth nor the task runs, so the action does nothing
                // at all.
                if (!viewModel.state.value.isOffline) {
                    viewModel.checkAuth()
                    viewModel.viewModelScope.launch(block = ChatViewModelTask(viewModel, 0))
                }
            }
            2 -> viewModel.viewModelScope.launch(block = ChatViewModelTask(viewModel, 1))
            3 -> viewModel.viewModelScope.launch(block = ChatViewModelTask(viewModel, 2))
            4 -> viewModel.viewModelScope.launch(block = ChatViewModelFlagTask(viewModel, false, 1))
            5 -> viewModel.viewModelScope.launch(block = ChatViewModelJob(viewModel, 0))
            6 -> viewModel.stopGeneration()
            7 -> {
                val state = viewModel.state
                val current = state.value
                // The toggle acts only when the resolved image model allows GIF; otherwise the
                // press changes nothing.
                if (current.resolvedImageModel.supportsGif) {
                    // GIF output is only possible while no photo is attached.
                    if (current.pendingAttachments.any { it.isImage }) {
                        // With an image attached, the flag is forced off rather than flipped, and
                        // the user is told why.
                        state.update { it.copy(gifMode = false) }
                        viewModel.showToast("GIF-анимация работает только без фото")
                        return
                    }
                    // resetImageModes runs first. The flip then reads the value inside update, so
                    // it negates the latest state.
                    viewModel.resetImageModes()
                    state.update { it.copy(gifMode = !it.gifMode) }
                }
            }
            8 -> {
                val state = viewModel.state
                if (state.value.resolvedImageModel.supportsTransparent) {
                    viewModel.resetImageModes()
                    state.update { it.copy(transparentMode = !it.transparentMode) }
                }
            }
            9 -> {
                viewModel.checkAuth()
                // Cancels any running send job first; a null job is skipped.
                viewModel.sendJob?.cancel()
                viewModel.state.update { state ->
                    state.copy(
                        chats = state.chats.map { chat ->
                            val affectedByStop = chat.id == state.activeChatId ||
                                chat.messages.any(ChatMessage::pending)
                            // A chat is changed when it is the active one or holds any pending
                            // message, so a background chat still waiting for a reply is finished
                            // as well.
                            if (affectedByStop) {
                                chat.copy(
                                    messages = chat.messages.map { message ->
                                        if (!message.pending) {
                                            message
                                        } else {
                                            // Partial text is kept, and only a blank pending
                                            // message gets the stop notice: a blank reply becomes
                                            // Генерация остановлена, while Hello stays Hello.
                                            message.copy(
                                                text = message.text.ifBlank { "Генерация остановлена" },
                                                pending = false
                                            )
                                        }
                                    }
                                )
                            } else {
                                chat
                            }
                        },
                        isStreaming = false
                    )
                }
                // Persisting after the update means the stored chats no longer hold pending
                // messages.
                viewModel.persistChats()
            }
            else -> {
                val version = viewModel.state.value.updateBannerVersion.orEmpty()
                if (version.isNotBlank()) {
                    try {
                        viewModel.app
                            .getSharedPreferences("talbenex_update_prefs", Context.MODE_PRIVATE)
                            .edit()
                            .putString("dismissed_version", version)
                            .apply()
                    } catch (_: Throwable) {
                        // SharedPreferences are best-effort; the banner is still closed below.
                    }
                }
                // This runs whether the preference write happened, was skipped or threw, so the
                // banner fields are cleared every time.
                viewModel.state.update { it.copy(updateBannerVersion = null, updateBannerNotes = null, updateBannerUrl = null) }
            }
        }
    }
}
