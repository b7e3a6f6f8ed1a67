/*
 * A ClearCacheEffect launched in the view model's scope: variant 0 clears the local cache, 1
 * reloads the balance and promo history, any other variant clears the message after a delay.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class ChatViewModelJob(
    private val viewModel: ChatViewModel,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ClearCacheEffect(viewModel, variant).invoke(scope)
    }
}
