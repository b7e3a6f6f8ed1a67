/*
 * A SettingsBalanceJob launched in the view model's scope: kind 0 saves the routing preference
 * given as the flag, any other kind verifies the balance after a payment (the flag silences the
 * informational messages).
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class ChatViewModelFlagTask(
    private val viewModel: ChatViewModel,
    private val flag: Boolean,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SettingsBalanceJob(viewModel, flag, kind).run()
    }
}
