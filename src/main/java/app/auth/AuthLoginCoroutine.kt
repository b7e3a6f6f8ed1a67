/*
 * Runs one login or password-reset request against the view model's repository: kind zero means
 * login, any other value means the reset's confirmation with the e-mailed code (the reset's first
 * step, sending the code with the new password, is OtpCoroutine's). It sets loading in the shared
 * state and calls the repository inside runCatching. On failure it clears loading, stores the
 * exception message or a fallback text, and returns early. On success it clears loading and the
 * form fields, and only then passes the returned user to onSuccess.
 */
package app.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ru.talbenex.app.data.model.AuthUser

/**
 * LoginViewModel: вход (kind == 0) или сброс пароля (kind != 0).
 */
class AuthLoginCoroutine(
    private val kind: Int,
    private val viewModel: LoginViewModel,
    private val email: String,
    /** The password for login; for the reset, the e-mailed code. */
    private val password: String,
    private val onSuccess: (AuthUser) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            // Login also clears info, while reset keeps any info already shown.
            viewModel.mutableState.update { it.copy(loading = true, error = null, info = null) }
        } else {
            viewModel.mutableState.update { it.copy(loading = true, error = null) }
        }
        val response = runCatching {
            if (kind == 0) viewModel.repository.login(email, password)
            else viewModel.repository.resetPassword(email.trim(), password)
        }.getOrElse { e ->
            val msg = e.message ?: if (kind == 0) "Ошибка входа" else "Не удалось сбросить пароль"
            viewModel.mutableState.update {
                it.copy(loading = false, error = msg)
            }
            return
        }
        if (kind == 0) {
            viewModel.mutableState.update {
                it.copy(
                    loading = false,
                    email = "",
                    password = "",
                    username = "",
                    otpCode = "",
                )
            }
        } else {
            // Reset also clears awaitingOtp, so the one-time-code entry state is dropped together
            // with the form.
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
        }
        onSuccess(response.user)
    }
}
