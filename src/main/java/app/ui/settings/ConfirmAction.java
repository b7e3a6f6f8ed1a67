/*
 * Runs onConfirm with the stored value and then sets editing to false, but only when shouldRun is
 * true. The argument is only cast to KeyboardActionScope and checked for null.
 */
package app.ui.settings;

import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfirmAction implements Function1<Object, Object> {
    public final boolean shouldRun;
    public final Function1 onConfirm;
    public final String value;
    public final MutableState editing;

    public ConfirmAction(boolean shouldRun, Function1 onConfirm, String value, MutableState editing) {
        this.shouldRun = shouldRun;
        this.onConfirm = onConfirm;
        this.value = value;
        this.editing = editing;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        ((KeyboardActionScope) scopeArg).getClass();
        // When shouldRun is false, onConfirm is not called and editing keeps its current value.
        if (shouldRun) {
            this.onConfirm.invoke(this.value);
            editing.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
