/*
 * The settings screen's actions that no existing class of the view model runs, one per kind: the
 * theme (saved locally at once, then with PUT /api/settings), the account tab's load (link status
 * and the downloads manifest), the balance and promo history, the payment check, the cache, the
 * cheap routing preference, the check after coming back from a payment page, the link code and
 * signing out.
 */
package app.ui.settings

import androidx.lifecycle.viewModelScope
import app.chat.ChatCoroutineAction
import app.chat.ChatViewModel
import app.chat.ChatViewModelTask
import app.chat.ClearCacheEffect
import app.chat.SettingsBalanceJob
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsActions(private val viewModel: ChatViewModel, private val kind: Int) : () -> Unit, (Any?) -> Unit {
    override fun invoke() = invoke(null)

    override fun invoke(value: Any?) {
        val scope = viewModel.viewModelScope
        when (kind) {
            THEME -> {
                val mode = value as String
                viewModel.vibrateLight()
                viewModel.state.update { it.copy(settings = it.settings.copy(theme = mode)) }
                // ProfileSettingsAction's last case saves the theme.
                scope.launch(block = ChatCoroutineAction(viewModel, mode, null, 6))
            }
            PROFILE -> {
                scope.launch(block = ChatViewModelTask(viewModel, 2))
                scope.launch {
                    runCatching { viewModel.sessionRepository.getDownloads() }
                        .onSuccess { manifest -> viewModel.downloads.value = manifest }
                }
            }
            HISTORY -> viewModel.loadHistory()
            VERIFY -> scope.launch { SettingsBalanceJob(viewModel, false, 1).run() }
            CLEAR_CACHE -> scope.launch(block = ClearCacheEffect(viewModel, 0))
            CHEAP_ROUTING -> {
                viewModel.vibrateLight()
                val enabled = !viewModel.cheapRouting.value
                viewModel.cheapRouting.value = enabled
                scope.launch { SettingsBalanceJob(viewModel, enabled, 0).run() }
            }
            PAYMENT_RETURN -> {
                // The payment page kept topUpBusy set while it was open.
                viewModel.state.update { it.copy(topUpBusy = false) }
                scope.launch { SettingsBalanceJob(viewModel, false, 1).run() }
            }
            LINK_CODE -> scope.launch(block = ChatViewModelTask(viewModel, 1))
            else -> viewModel.logout()
        }
    }

    companion object {
        const val THEME = 0
        const val PROFILE = 1
        const val HISTORY = 2
        const val VERIFY = 3
        const val CLEAR_CACHE = 4
        const val CHEAP_ROUTING = 5
        const val PAYMENT_RETURN = 6
        const val LINK_CODE = 7
        const val LOGOUT = 8
    }
}
