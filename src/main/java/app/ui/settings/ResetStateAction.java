/*
 * Zero-argument action that selects a stored index in an int state and clears a text state.
 */
package app.ui.settings;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0<Object> {
    public final int index;
    public final MutableIntState state;
    public final MutableState text;

    public ResetStateAction(int index, MutableIntState state, MutableState text) {
        this.index = index;
        this.state = state;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        // Both states are written on every call, even when the index is already selected. The
        // index is set first and the text is cleared afterwards.
        this.state.setIntValue(this.index);
        this.text.setValue("");
        return Unit.INSTANCE;
    }
}
