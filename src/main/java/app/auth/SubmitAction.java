/*
 * Zero-argument action that asks the LoginViewModel to submit the form with the stored callback.
 * Both kinds behave the same.
 */
package app.auth;

import t6.w_2;

public final class SubmitAction implements g7.a_2 {

    public final LoginViewModel viewModel;

    public final g7.c_2 submitCallback;

    public SubmitAction(LoginViewModel loginViewModel, g7.c_2 callback, int i) {
        this.kind = i;
        this.viewModel = loginViewModel;
        this.submitCallback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // submit returns at once while a request is loading, so calls made during loading
                // do nothing.
                this.viewModel.submit(this.submitCallback);
                return w_2.a;
            default:
                this.viewModel.submit(this.submitCallback);
                return w_2.a;
        }
    }

    public final int kind;
}
