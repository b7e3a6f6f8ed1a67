/*
 * Drives the one-time-code steps against the view model's repository: kind zero sends a
 * registration code, kind two sends a password-reset code (payload is the new password), and any
 * other kind registers using the confirmed contact. payload holds a different type for each kind,
 * either the password string or the success callback, and invoke casts it to match. A payload of
 * the wrong type therefore throws ClassCastException before any state change. Every step sets
 * loading, turns any repository failure into an error message and returns early, and otherwise
 * updates the state. Sending sets awaitingOtp so the code can be entered; verifying clears it
 * along with the form and then calls onSuccess.
 */
package app.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ru.talbenex.app.data.model.AuthUser

/**
 * LoginViewModel:
 * kind == 0: отправка кода подтверждения (payload — строка).
 * kind == 2: отправка кода сброса пароля (payload — новый пароль).
 * Иначе: подтверждение регистрации (payload — обработчик успешного входа).
 */
class OtpCoroutine(
    private val kind: Int,
    private val viewModel: LoginViewModel,
    private val email: String,
    private val nameOrCode: String,
    private val policyAccepted: Boolean,
    private val payload: Any,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0 || kind == 2) {
            sendCode(payload as String)
        } else {
            @Suppress("UNCHECKED_CAST")
            verifyCode(payload as (AuthUser) -> Unit)
        }
    }

    private suspend fun sendCode(password: String) {
        viewModel.mutableState.update { it.copy(loading = true, error = null, info = null) }
        val response = runCatching {
            // email goes through untrimmed here, while register below receives it trimmed.
            if (kind == 2) viewModel.repository.sendResetCode(email, password)
            else viewModel.repository.sendRegisterCode(email, nameOrCode, password, policyAccepted)
        }.getOrElse { e ->
            viewModel.mutableState.update {
                it.copy(
                    loading = false,
                    error = e.message ?: "Не удалось отправить код",
                )
            }
            return
        }
        // Адрес из ответа, а если он пустой — введённый пользователем
        val delivered = response.email.takeIf { e -> e.isNotBlank() } ?: email
        viewModel.mutableState.update {
            it.copy(
                loading = false,
                awaitingOtp = true,
                info = "Мы отправили 6-значный код на ${delivered}",
            )
        }
    }

    private suspend fun verifyCode(onSuccess: (AuthUser) -> Unit) {
        // info is not cleared, so the earlier code-sent message stays visible while verification
        // runs.
        viewModel.mutableState.update { it.copy(loading = true, error = null) }
        val response = runCatching {
            viewModel.repository.register(
                email.trim(),
                nameOrCode,
                policyAccepted,
            )
        }.getOrElse { e ->
            viewModel.mutableState.update {
                it.copy(
                    loading = false,
                    error = e.message ?: "Неверный код подтверждения",
                )
            }
            return
        }
        viewModel.mutableState.update {
            it.copy(
                loading = false,
                awaitingOtp = false,
                email = "",
                password = "",
                username = "",
                otpCode = "",
            )
        }
        // The callback runs only after the state is reset, so it sees an empty form.
        onSuccess(response.user)
    }
}
