/*
 * One profile change launched from the chat screen: kind 0 redeems a promo code, 1 sets or
 * removes the avatar, 2 and 5 save the nickname, 3 the answer style and 4 the system prompt, each
 * through ProfileSettingsAction with the given input.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ChatCoroutineAction(
    private val viewModel: ChatViewModel,
    private val input: String?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ProfileSettingsAction(viewModel, input)(if (kind == 5) 2 else kind)
    }
}
