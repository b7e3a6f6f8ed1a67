/*
 * Immutable snapshot of the auth form: mode, fields, consent, OTP stage, loading flag and optional
 * error or info.
 */
package app.auth

data class AuthUiState(
    val tab: AuthScreenMode,
    val email: String,
    val username: String,
    val password: String,
    val otpCode: String,
    val consentAccepted: Boolean,
    val awaitingOtp: Boolean,
    val loading: Boolean,
    val error: String?,
    val info: String?,
)
