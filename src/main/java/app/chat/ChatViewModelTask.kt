/*
 * One account job of the chat view model, launched in its scope, chosen by kind: 0 loads the
 * signed-in account (ChatStateLoader), 1 asks for an account link code, 2 refreshes the link
 * status, 3 saves the chats once a stopped send has settled, and any other kind signs out.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ChatViewModelTask(
    private val viewModel: ChatViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /** The form Java code builds, with the unused completion of a suspend lambda. */
    constructor(viewModel: ChatViewModel, completion: Continuation<*>?, kind: Int) : this(viewModel, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> ChatStateLoader(viewModel).load(scope)
            1 -> {
                viewModel.state.update { it.copy(linkBusy = true) }
                runCatching { viewModel.sessionRepository.createLinkCode() }
                    .onSuccess { response ->
                        viewModel.state.update {
                            it.copy(
                                linkCode = response.code,
                                linkCodeExpiresAtMs = System.currentTimeMillis() + response.expiresIn * 1000L,
                            )
                        }
                    }
                    .onFailure { viewModel.showToast(it.message ?: "Не удалось получить код") }
                viewModel.state.update { it.copy(linkBusy = false) }
            }
            2 -> runCatching { viewModel.sessionRepository.getLinkStatus() }
                .onSuccess { status -> viewModel.state.update { it.copy(linkStatus = status) } }
            3 -> {
                // The stopped send settles its pending message as it ends; the chats are saved
                // after that.
                viewModel.sendJob?.join()
                viewModel.persistChats()
            }
            else -> viewModel.signOut()
        }
    }
}
