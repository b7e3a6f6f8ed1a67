/*
 * Zero-argument action that selects a stored index in an int state and clears a text state.
 */
package app.ui.settings;

import core.Unit;

import functions.ComposeLambda0;

import runtime.IntState;
import runtime.MutableValueState;

public final class ResetStateAction implements ComposeLambda0 {
    public final int index;
    public final IntState state;
    public final MutableValueState text;

    public ResetStateAction(int index, IntState state, MutableValueState text) {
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
