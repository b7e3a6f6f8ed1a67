/*
 * Applies one profile change, picked by an integer case id, using the single input string given at
 * construction. Each branch calls the session repository's settings or promo endpoint, then calls
 * syncSessions. Promo, avatar and nickname branches also write the result into the view model's
 * shared state flow and show a message through showToast. Style, system prompt and theme discard
 * any failure and sync anyway.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.talbenex.app.data.model.SettingsUpdateRequest

internal class ProfileSettingsAction(private val viewModel: ChatViewModel, private val input: String?) {

   /**
    * Ids 0 to 4 map to fixed branches; any other value, negatives included, runs updateTheme.
    */
   suspend operator fun invoke(caseId: Int) {
      when (caseId) {
         0 -> redeemPromo()
         1 -> updateAvatar()
         2 -> updateNickname()
         3 -> updateStyle()
         4 -> updateSystemPrompt()
         else -> updateTheme()
      }
   }

   suspend fun redeemPromo() {
      // Sets the loading flag and clears the previous status before the call, so the old result is
      // not shown while the request runs.
      viewModel.state.update { it.copy(promoBusy = true, promoStatus = null) }
      // A thrown exception reaches onFailure, while a response whose ok is false is handled inside
      // onSuccess as a rejection.
      runCatching { viewModel.sessionRepository.redeemPromo(input.orEmpty()) }
         .onSuccess { response ->
            if (!response.ok) {
               viewModel.vibrateHeavy()
               val error = response.error ?: "Не удалось активировать промокод"
               viewModel.state.update { it.copy(promoBusy = false, promoStatus = Pair(false, error)) }
               return@onSuccess
            }
            viewModel.vibrateSharp()
            // Missing response fields fall back: balance keeps the current state value, and amount
            // becomes 0.0.
            val updatedBalance = response.balance ?: viewModel.state.value.balance
            val awarded = response.amount ?: 0.0
            val featureUnlocked = response.unlockFeature
               ?.takeIf { it.trim().isNotEmpty() } != null
            val promoMessage = response.message
               ?: "Промокод ${response.code ?: input} активирован: +${"%.2f".format(awarded)} ₽"
            viewModel.state.update {
               it.copy(
                  balance = updatedBalance,
                  promoBusy = false,
                  promoStatus = Pair(true, promoMessage),
               )
            }
            viewModel.refreshChats()
            // An unlock with an amount of zero or less shows the unlock text; otherwise the amount
            // is shown with two decimals, e.g. 50.0 becomes "+50.00 ₽". The %.2f format follows
            // the default locale, so the decimal separator can be a comma.
            viewModel.showToast(
               if (featureUnlocked && awarded <= 0) {
                  "Закрытый режим открыт!"
               } else {
                  "+${"%.2f".format(awarded)} ₽ по промокоду"
               },
            )
            viewModel.loadHistory()
            // Launched in viewModelScope so this function returns without waiting for the balance
            // check, a payment verification whose informational messages stay silent.
            viewModel.viewModelScope.launch { SettingsBalanceJob(viewModel, true, 1).run() }
         }
         .onFailure { err ->
            viewModel.vibrateHeavy()
            val error = err.message ?: "Ошибка активации промокода"
            viewModel.state.update { it.copy(promoBusy = false, promoStatus = Pair(false, error)) }
         }
   }

   suspend fun updateAvatar() {
      // A null input is sent to the server as an empty string, but state keeps null, and the
      // message then reports a removal.
      runCatching<Unit> { viewModel.sessionRepository.updateSettings(SettingsUpdateRequest(avatar = input ?: "")) }
         .onSuccess {
            viewModel.state.update {
               it.copy(avatar = input, settings = it.settings.copy(avatar = input))
            }
            viewModel.refreshChats()
            viewModel.vibrateSharp()
            viewModel.showToast(
               if (input == null) "Аватар удалён" else "Аватар обновлён",
            )
         }
         .onFailure { err ->
            viewModel.vibrateHeavy()
            viewModel.showToast(err.message ?: "Не удалось обновить аватар")
         }
   }

   suspend fun updateNickname() {
      runCatching<Unit> { viewModel.sessionRepository.updateSettings(SettingsUpdateRequest(nickname = input)) }
         .onSuccess {
            viewModel.state.update {
               it.copy(
                  nickname = input.orEmpty(),
                  settings = it.settings.copy(nickname = input.orEmpty()),
               )
            }
            viewModel.refreshChats()
            viewModel.showToast("Имя сохранено")
         }
         .onFailure { err ->
            viewModel.showToast(err.message ?: "Не удалось сохранить имя")
         }
   }

   suspend fun updateStyle() {
      runCatching<Unit> {
         viewModel.sessionRepository.updateSettings(SettingsUpdateRequest(style = input))
      }
      // Runs whether or not the update succeeded; local state is not changed in this branch.
      viewModel.refreshChats()
   }

   suspend fun updateSystemPrompt() {
      // Suspends for 500 ms before the request, so callers awaiting this see that delay.
      delay(500)
      runCatching<Unit> {
         viewModel.sessionRepository.updateSettings(SettingsUpdateRequest(systemPrompt = input))
      }
      viewModel.refreshChats()
   }

   suspend fun updateTheme() {
      runCatching<Unit> {
         viewModel.sessionRepository.updateSettings(SettingsUpdateRequest(theme = input))
      }
      viewModel.refreshChats()
   }
}
