/*
 * Performs one of two background account actions for the chat view model, either a
 * routing-preference save or a payment check, and reflects the outcome in state and user messages.
 * In the payment check, flag only silences the informational messages.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.talbenex.app.data.model.SettingsUpdateRequest

// Kind 0 saves the routing setting; any other kind verifies the balance.
internal class SettingsBalanceJob(
    private val viewModel: ChatViewModel,
    private val flag: Boolean,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                // A failed settings update is swallowed, and sessions are synced either way.
                runCatching {
                    viewModel.sessionRepository.updateSettings(
                        SettingsUpdateRequest(preferCheapRouting = flag),
                    )
                }
                viewModel.refreshChats()
            }

            else -> {
                runCatching { viewModel.sessionRepository.verifyBalance() }
                    .onSuccess { verify ->
                        viewModel.state.update { st ->
                            st.copy(balance = verify.balance)
                        }
                        if (verify.credited > 0) {
                            viewModel.vibrateSharp()
                            viewModel.showToast("Баланс пополнен! Зачислено платежей: ${verify.credited}")
                            // Sync and balance refresh run in a separate coroutine, so run returns
                            // without waiting for them.
                            viewModel.viewModelScope.launch {
                                viewModel.refreshChats()
                                viewModel.loadHistory()
                            }
                        } else if (!flag) {
                            // The balance is formatted with two decimals in the default locale;
                            // for example, 150.5 gives 150.50 or 150,50.
                            viewModel.showToast(
                                "Баланс обновлён: ${
                                    String.format(
                                        "%.2f",
                                        verify.balance,
                                    )
                                } ₽"
                            )
                        }
                    }
                    .onFailure { throwable ->
                        if (!flag) {
                            // Falls back to a fixed text when the exception has no message.
                            viewModel.showToast(throwable.message ?: "Не удалось проверить оплату")
                        }
                    }
            }
        }
    }
}
