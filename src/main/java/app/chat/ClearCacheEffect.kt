/*
 * Runs one of three jobs on the view viewModel, chosen by variant: clearing the local cache and
 * reporting that through showToast, reloading history, or clearing the state's message after a
 * delay.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class ClearCacheEffect(
    val viewModel: ChatViewModel,
    val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                viewModel.cacheStore.clear()
                viewModel.showToast("Локальный кэш очищен")
            }
            // coroutineScope returns only after its block and any child coroutines started in it
            // have finished.
            1 -> coroutineScope { viewModel.loadHistory() }
            else -> {
                // Every variant other than 0 or 1 ends up here: the message is dropped after 2.3
                // seconds.
                delay(2_300)
                viewModel.state.update { it.copy(toastMessage = null) }
            }
        }
    }
}
