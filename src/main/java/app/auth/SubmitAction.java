/*
 * Zero-argument action that asks the LoginViewModel to submit the form with the stored callback.
 * Both kinds behave the same.
 */
package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SubmitAction implements Function0 {

    public final LoginViewModel viewModel;

    public final Function1 submitCallback;

    public SubmitAction(LoginViewModel viewModel, Function1 callback, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.submitCallback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // submit returns at once while a request is loading, so calls made during loading
                // do nothing.
                this.viewModel.submit(this.submitCallback);
                return Unit.INSTANCE;
            default:
                this.viewModel.submit(this.submitCallback);
                return Unit.INSTANCE;
        }
    }

    public final int kind;
}
