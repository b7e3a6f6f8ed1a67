/*
 * Holds every argument of a TextFields.LabeledTextField call and makes that call each time it is
 * invoked with a composer, returning Unit. The constructor only stores values; nothing is
 * computed until invoke runs.
 */
package app.auth;

import app.input.TextFields;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LabeledTextFieldLambda implements Function2 {

    public final String label;

    public final Function1 onValueChange;

    public final String value;

    public final boolean isPassword;

    public final boolean passwordVisible;

    public final Function0 onTogglePasswordVisible;

    public final KeyboardOptions keyboardOptions;

    public final KeyboardActions keyboardActions;

    /**
     * Passed to updateChangedFlags with its lowest bit forced on before each call.
     */
    public final int changed;

    /**
     * Forwarded to LabeledTextField as stored, unlike changed.
     */
    public final int defaultFlags;

    public LabeledTextFieldLambda(String label, Function1 onValueChange, String value, boolean isPassword, boolean passwordVisible, Function0 onTogglePasswordVisible, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, int changed, int defaultFlags) {
        this.label = label;
        this.onValueChange = onValueChange;
        this.value = value;
        this.isPassword = isPassword;
        this.passwordVisible = passwordVisible;
        this.onTogglePasswordVisible = onTogglePasswordVisible;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The OR with 1 sets the low bit, so a stored changed of 6 becomes 7 before
        // updateChangedFlags sees it. The incoming Integer is unboxed only so that a null fails.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        String label = this.label;
        Function1 onValueChange = this.onValueChange;
        String value = this.value;
        boolean isPassword = this.isPassword;
        boolean passwordVisible = this.passwordVisible;
        Function0 onTogglePasswordVisible = this.onTogglePasswordVisible;
        KeyboardOptions keyboardOptions = this.keyboardOptions;
        KeyboardActions keyboardActions = this.keyboardActions;
        int defaultFlags = this.defaultFlags;
        TextFields.LabeledTextField(label, onValueChange, value, isPassword, passwordVisible, onTogglePasswordVisible, keyboardOptions, keyboardActions, composer, updatedChanged, defaultFlags);
        return Unit.INSTANCE;
    }
}
