/*
 * A ProfileSyncAction launched from the chat screen with the given text: kind 0 syncs the push
 * token for that user id, any other kind saves the image the text names.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ChatMessageAction(
    private val viewModel: ChatViewModel,
    private val text: String,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ProfileSyncAction(viewModel, text)(kind)
    }
}
