/*
 * Zero-argument action for the auth screen that either changes the remember-me setting or leaves
 * the code-entry stage. It reads the current AuthUiState from uiStateHolder and writes every
 * change through the LoginViewModel, never to the holder itself.
 */
package app.auth;

import s0.t0_2;

import t6.w_2;

import v7.o0_2;

public final class ToggleOrLoginAction implements g7.a_2 {

    public final LoginViewModel viewModel;

    public final t0_2 uiStateHolder;

    public ToggleOrLoginAction(LoginViewModel loginViewModel, t0_2 uiState, int i) {
        this.kind = i;
        this.viewModel = loginViewModel;
        this.uiStateHolder = uiState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 passes the opposite of the current consentAccepted to setRememberMe, so a
                // stored false becomes a true argument.
                boolean z = !((AuthUiState) this.uiStateHolder.getValue()).consentAccepted;
                this.viewModel.setRememberMe(z);
                return w_2.a;
            default:
                boolean z2 = ((AuthUiState) this.uiStateHolder.getValue()).awaitingOtp;
                LoginViewModel loginViewModel = this.viewModel;
                // Other kinds: while awaitingOtp is true, this rewrites the view model's state
                // directly, retrying until h accepts a copy built from the value read in that
                // pass. Otherwise it switches the view model to LOGIN mode.
                if (z2) {
                    o0_2 stateFlow = loginViewModel.mutableState;
                    while (true) {
                        Object value = stateFlow.getValue();
                        AuthUiState authUiState = (AuthUiState) value;
                        if (stateFlow.h(value, AuthUiState.copy(authUiState, null, null, null, null, "", false, false, false, null, null, 175))) {
                            break;
                        }
                    }
                } else {
                    loginViewModel.switchMode(AuthScreenMode.LOGIN);
                }
                return w_2.a;
        }
    }

    public final int kind;
}
