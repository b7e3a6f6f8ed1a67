/*
 * Zero-argument action that selects a stored index in an int state and clears a text state.
 */
package app.ui.settings;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PresetAmountAction implements Function0<Object> {
    public final int index;
    public final MutableIntState selection;
    public final MutableState customAmount;

    public PresetAmountAction(int index, MutableIntState selection, MutableState customAmount) {
        this.index = index;
        this.selection = selection;
        this.customAmount = customAmount;
    }

    @Override
    public final Object invoke() {
        // Both states are written on every call, even when the index is already selected. The
        // index is set first and the amount is cleared afterwards.
        this.selection.setIntValue(this.index);
        this.customAmount.setValue("");
        return Unit.INSTANCE;
    }
}
