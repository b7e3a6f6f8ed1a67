/*
 * Holds the auth form as a single AuthUiState value in a flow and validates it before any request
 * is made. Every change follows the same pattern: read the current value, build a copy with
 * AuthUiState.copy, and call compareAndSet on the flow with both, repeating until it returns true.
 * submit reads one snapshot and checks fields in a fixed order for the current tab. It writes an
 * error message on the first failure; otherwise it launches a request object holding this view
 * model and the checked fields in the view model's scope.
 */
package app.auth;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.api.ApiClient;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LoginViewModel extends ViewModel {

    public final ApiClient repository;

    /**
     * Single source of the form state. All writes in this class and in ToggleOrLoginAction go
     * through compareAndSet on it.
     */
    public final MutableStateFlow<AuthUiState> mutableState;

    /**
     * Built in the constructor from the same flow object as mutableState.
     */
    public final StateFlow<AuthUiState> state;

    public LoginViewModel(ApiClient repository) {
        this.repository = repository;
        // The form starts on the LOGIN tab with four empty strings, all three flags false and both
        // nullable fields null.
        MutableStateFlow<AuthUiState> flow = StateFlowKt.MutableStateFlow(new AuthUiState(AuthScreenMode.LOGIN, "", "", "", "", false, false, false, null, null));
        this.mutableState = flow;
        this.state = FlowKt.asStateFlow(flow);
    }

    public final void switchMode(AuthScreenMode mode) {
        mode.getClass();
        while (true) {
            MutableStateFlow stateFlow = this.mutableState;
            Object value = stateFlow.getValue();
            // If compareAndSet returns false, the loop reads the value again and rebuilds the copy with the
            // requested mode.
            if (stateFlow.compareAndSet(value, AuthUiState.copy((AuthUiState) value, mode, null, null, "", "", false, false, false, null, null, 134))) {
                return;
            }
        }
    }

    public final void setRememberMe(boolean checked) {
        while (true) {
            MutableStateFlow stateFlow = this.mutableState;
            Object value = stateFlow.getValue();
            // checked goes into the copy, and the loop repeats until compareAndSet accepts a copy of the value
            // read in that pass.
            if (stateFlow.compareAndSet(value, AuthUiState.copy((AuthUiState) value, null, null, null, null, null, checked, false, false, null, null, 735))) {
                return;
            }
        }
    }

    public final void submit(Function1 onSuccess) {
        onSuccess.getClass();
        MutableStateFlow stateFlow = this.mutableState;
        AuthUiState value = (AuthUiState) stateFlow.getValue();
        boolean loading = value.loading;
        String email = value.email;
        String otpCode = value.otpCode;
        boolean awaitingOtp = value.awaitingOtp;
        String password = value.password;
        // Returns before any check while loading is true, so no second request or error message
        // comes from a call made during loading.
        if (loading) {
            return;
        }
        // Ordinal 0 is LOGIN, 1 is REGISTER and 2 is RESET, following the enum's declaration
        // order. The LOGIN case is handled at the end, after both nested branches.
        int ordinal = value.tab.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                // For RESET with awaitingOtp set, the code must be exactly six characters: "12345"
                // or "1234567" gets an error message, and "123456" is sent.
                if (awaitingOtp) {
                    if (otpCode.length() != 6) {
                        while (true) {
                            Object current = stateFlow.getValue();
                            AuthUiState currentState = (AuthUiState) current;
                            // Each error write retries until compareAndSet accepts a copy built from the value
                            // read in that pass, then submit returns without sending anything.
                            if (stateFlow.compareAndSet(current, AuthUiState.copy(currentState, null, null, null, null, null, false, false, false, "Введите 6-значный код из письма", null, 767))) {
                                break;
                            }
                        }
                        return;
                    }
                    // Uses the kind 1 AuthLoginCoroutine with the email as stored and the code;
                    // the LOGIN path uses kind 0 instead.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AuthLoginCoroutine(1, this, email, otpCode, onSuccess));
                    return;
                }
                // For the first RESET stage, the trimmed email must contain "@", and then the
                // password needs at least 10 characters: 9 characters are rejected and 10 are
                // accepted.
                String resetEmail = StringsKt.trim((CharSequence) email).toString();
                if (!StringsKt.contains((CharSequence) resetEmail, (CharSequence) "@", false)) {
                    while (true) {
                        Object current = stateFlow.getValue();
                        AuthUiState currentState = (AuthUiState) current;
                        if (stateFlow.compareAndSet(current, AuthUiState.copy(currentState, null, null, null, null, null, false, false, false, "Введите корректную почту", null, 767))) {
                            break;
                        }
                    }
                    return;
                }
                if (password.length() < 10) {
                    while (true) {
                        Object current = stateFlow.getValue();
                        AuthUiState currentState = (AuthUiState) current;
                        if (stateFlow.compareAndSet(current, AuthUiState.copy(currentState, null, null, null, null, null, false, false, false, "Новый пароль должен содержать минимум 10 символов", null, 767))) {
                            break;
                        }
                    }
                    return;
                }
                // The kind 2 OtpCoroutine sends the reset code: it receives the checked email and
                // the new password, but not onSuccess.
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OtpCoroutine(2, this, resetEmail, "", false, password));
                return;
            }
            // The first REGISTER stage checks the email, then the nickname length, then the
            // password, then consent, stopping at the first failure so only one message is shown.
            if (!awaitingOtp) {
                String username = value.username;
                boolean consent = value.consentAccepted;
                String registerEmail = StringsKt.trim((CharSequence) email).toString();
                String registerName = StringsKt.trim((CharSequence) username).toString();
                if (!StringsKt.contains((CharSequence) registerEmail, (CharSequence) "@", false)) {
                    while (true) {
                        Object current = stateFlow.getValue();
                        AuthUiState currentState = (AuthUiState) current;
                        if (stateFlow.compareAndSet(current, AuthUiState.copy(currentState, null, null, null, null, null, false, false, false, "Введите корректную почту", null, 767))) {
                            break;
                        }
                    }
                    return;
                }
                int length = registerName.length();
                // Nickname lengths from 3 to 32 are accepted after trimming: "ab" fails, a 32-character
                // name passes and a 33-character name fails. The failure write comes after this
                // block.
                if (3 <= length && length < 33) {
                    if (password.length() < 10) {
                        while (true) {
                            Object current = stateFlow.getValue();
                            AuthUiState currentState = (AuthUiState) current;
                            if (stateFlow.compareAndSet(current, AuthUiState.copy(currentState, null, null, null, null, null, false, false, false, "Пароль должен содержать минимум 10 символов", null, 767))) {
                                break;
                            }
                        }
                        return;
                    }
                    if (!consent) {
                        while (true) {
                            Object current = stateFlow.getValue();
                            AuthUiState currentState = (AuthUiState) current;
                            if (stateFlow.compareAndSet(current, AuthUiState.copy(currentState, null, null, null, null, null, false, false, false, "Подтвердите согласие с Офертой и Политикой ПДн (152-ФЗ)", null, 767))) {
                                break;
                            }
                        }
                        return;
                    }
                    // Sends the trimmed email and nickname, the password as typed and the consent
                    // flag.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OtpCoroutine(0, this, registerEmail, registerName, consent, password));
                    return;
                }
                while (true) {
                    Object current = stateFlow.getValue();
                    AuthUiState currentState = (AuthUiState) current;
                    if (stateFlow.compareAndSet(current, AuthUiState.copy(currentState, null, null, null, null, null, false, false, false, "Никнейм должен содержать 3–32 символа", null, 767))) {
                        break;
                    }
                }
                return;
            }
            // REGISTER with awaitingOtp set requires the same six-character code as RESET.
            if (otpCode.length() != 6) {
                while (true) {
                    Object current = stateFlow.getValue();
                    AuthUiState currentState = (AuthUiState) current;
                    if (stateFlow.compareAndSet(current, AuthUiState.copy(currentState, null, null, null, null, null, false, false, false, "Введите 6-значный код из письма", null, 767))) {
                        break;
                    }
                }
                return;
            }
            // The verifying OtpCoroutine takes the email as stored, the code, the stored
            // consentAccepted and onSuccess.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OtpCoroutine(1, this, email, otpCode, value.consentAccepted, onSuccess));
            return;
        }
        String loginEmail = StringsKt.trim((CharSequence) email).toString();
        // LOGIN needs only an "@" in the trimmed email and a non-empty password. One combined message
        // covers both failures, so "user" with any password is rejected.
        if (!StringsKt.contains((CharSequence) loginEmail, (CharSequence) "@", false) || password.length() == 0) {
            while (true) {
                Object current = stateFlow.getValue();
                AuthUiState currentState = (AuthUiState) current;
                if (stateFlow.compareAndSet(current, AuthUiState.copy(currentState, null, null, null, null, null, false, false, false, "Введите почту и пароль", null, 767))) {
                    break;
                }
            }
            return;
        }
        // Passes the kind 0 AuthLoginCoroutine the trimmed email, the password as typed and
        // onSuccess.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AuthLoginCoroutine(0, this, loginEmail, password, onSuccess));
    }
}
