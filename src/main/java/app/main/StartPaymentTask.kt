/*
 * Starts a top-up payment of the amount with the provider and hands the payment page's URL to
 * onResult; a failure goes to the view model's message line.
 */
package app.main

import app.chat.ChatViewModel
import kotlinx.coroutines.CoroutineScope

class StartPaymentTask(
    private val viewModel: ChatViewModel,
    private val amount: Int,
    private val provider: String,
    private val onResult: (String) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { viewModel.sessionRepository.topUp(amount, provider) }
            .onSuccess { onResult(it.confirmationUrl) }
            .onFailure { viewModel.showError(it.message ?: "Не удалось создать платёж") }
    }
}
