/*
 * Zero-argument action for the auth screen that either changes the remember-me setting or leaves
 * the code-entry stage. It reads the current AuthUiState from uiStateHolder and writes every
 * change through the LoginViewModel, never to the holder itself.
 */
package app.auth;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ToggleOrLoginAction implements Function0 {

    public final LoginViewModel viewModel;

    public final State uiStateHolder;

    public ToggleOrLoginAction(LoginViewModel viewModel, State uiState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.uiStateHolder = uiState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 passes the opposite of the current consentAccepted to setRememberMe, so a
                // stored false becomes a true argument.
                boolean rememberMe = !((AuthUiState) this.uiStateHolder.getValue()).consentAccepted;
                this.viewModel.setRememberMe(rememberMe);
                return Unit.INSTANCE;
            default:
                boolean awaitingOtp = ((AuthUiState) this.uiStateHolder.getValue()).awaitingOtp;
                LoginViewModel loginViewModel = this.viewModel;
                // Other kinds: while awaitingOtp is true, this rewrites the view model's state
                // directly, retrying until compareAndSet accepts a copy built from the value read
                // in that pass. Otherwise it switches the view model to LOGIN mode.
                if (awaitingOtp) {
                    MutableStateFlow stateFlow = loginViewModel.mutableState;
                    while (true) {
                        Object value = stateFlow.getValue();
                        AuthUiState current = (AuthUiState) value;
                        if (stateFlow.compareAndSet(value, AuthUiState.copy(current, null, null, null, null, "", false, false, false, null, null, 175))) {
                            break;
                        }
                    }
                } else {
                    loginViewModel.switchMode(AuthScreenMode.LOGIN);
                }
                return Unit.INSTANCE;
        }
    }

    public final int kind;
}
