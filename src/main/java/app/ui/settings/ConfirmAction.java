/*
 * Runs onConfirm with the stored value and then sets flag to false, but only when shouldRun is
 * true. The argument is only cast to h0.x0_2 and checked for null.
 */
package app.ui.settings;

import h0.x0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import s0.t0_2;

public final class ConfirmAction implements Function1 {
    public final boolean shouldRun;
    public final Function1 onConfirm;
    public final String value;
    public final t0_2 flag;

    public ConfirmAction(boolean shouldRun, Function1 onConfirm, String value, t0_2 flag) {
        this.shouldRun = shouldRun;
        this.onConfirm = onConfirm;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        ((x0_2) scopeArg).getClass();
        // When shouldRun is false, onConfirm is not called and flag keeps its current value.
        if (shouldRun) {
            this.onConfirm.invoke(this.value);
            Boolean flagValue = Boolean.FALSE;
            flag.setValue(flagValue);
        }
        return Unit.INSTANCE;
    }
}
