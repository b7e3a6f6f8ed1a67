/*
 * The sign-in screen's success callback: stores the signed-in user in the chat view model's state,
 * which switches the app to the signed-in stage, and then loads the user's chats.
 */
package app.main

import app.chat.AppUiState
import app.chat.AuthState
import app.chat.ChatViewModel
import kotlinx.coroutines.flow.update
import ru.talbenex.app.data.model.AuthUser

class ViewModelCallback(private val viewModel: ChatViewModel, @Suppress("unused") private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val user = value as AuthUser
        viewModel.state.update {
            AppUiState(
                stage = AuthState.AUTHENTICATED,
                userId = user.id,
                nickname = user.username.ifBlank { "Гость" },
                avatar = user.avatarUrl?.takeIf { it.isNotBlank() },
            )
        }
        viewModel.refreshChats()
    }
}
