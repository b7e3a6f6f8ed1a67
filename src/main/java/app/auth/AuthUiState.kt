/*
 * Immutable snapshot of the auth form: mode, fields, consent, OTP stage, loading flag and optional
 * error or info.
 */
package app.auth

data class AuthUiState(
    @JvmField val tab: AuthScreenMode,
    @JvmField val email: String,
    @JvmField val username: String,
    @JvmField val password: String,
    @JvmField val otpCode: String,
    @JvmField val consentAccepted: Boolean,
    @JvmField val awaitingOtp: Boolean,
    @JvmField val loading: Boolean,
    @JvmField val error: String?,
    @JvmField val info: String?,
) {
    companion object {
        /**
         * The copy that Java code calls: each set bit of mask keeps that field of state (bit 0 is
         * tab, then email, username, password, otpCode, consentAccepted, awaitingOtp, loading,
         * error, and bit 9 is info); a clear bit takes the argument given.
         */
        @JvmStatic
        fun copy(
            state: AuthUiState,
            tab: AuthScreenMode?,
            email: String?,
            username: String?,
            password: String?,
            otpCode: String?,
            consentAccepted: Boolean,
            awaitingOtp: Boolean,
            loading: Boolean,
            error: String?,
            info: String?,
            mask: Int,
        ): AuthUiState = AuthUiState(
            if (mask and 1 != 0) state.tab else tab!!,
            if (mask and 2 != 0) state.email else email!!,
            if (mask and 4 != 0) state.username else username!!,
            if (mask and 8 != 0) state.password else password!!,
            if (mask and 16 != 0) state.otpCode else otpCode!!,
            if (mask and 32 != 0) state.consentAccepted else consentAccepted,
            if (mask and 64 != 0) state.awaitingOtp else awaitingOtp,
            if (mask and 128 != 0) state.loading else loading,
            if (mask and 256 != 0) state.error else error,
            if (mask and 512 != 0) state.info else info,
        )
    }
}
