/*
 * Asks the session repository for a top-up payment and keeps topUpBusy true for the whole request.
 * Failures are reported through showToast; on success the confirmation URL is passed to onResult.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class CreatePaymentEffect(
    val viewModel: ChatViewModel,
    val amount: Int,
    val reference: String,
    val onResult: CallbackAdapter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.update { it.copy(topUpBusy = true) }
        // Any exception from topUp clears the loading flag before the error is shown. A null
        // exception message falls back to a fixed text.
        val response = runCatching { viewModel.sessionRepository.topUp(amount, reference) }.getOrElse {
            viewModel.state.update { state -> state.copy(topUpBusy = false) }
            viewModel.showToast(it.message ?: "Ошибка создания платежа")
            return
        }

        viewModel.state.update { it.copy(topUpBusy = false) }
        // A blank URL counts as a failure even though the request itself succeeded.
        if (response.confirmationUrl.isBlank()) {
            viewModel.showToast("Ссылка оплаты не получена")
            return
        }
        // topUpBusy is set again only on the path where a URL is actually passed on, and stays
        // set while the payment page is open.
        viewModel.state.update { it.copy(topUpBusy = true) }
        onResult.invoke(response.confirmationUrl)
    }
}
