/*
 * Runs the captured action and writes a Boolean to visibleState, with kind choosing both the value
 * written and the order of the two steps.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs the action and updates the state; cases 5 to 7 run the action first.
public final class StateToggleAction implements Function0 {
    public final int kind;
    public final Function0 action;
    public final MutableState visibleState;

    public StateToggleAction(Function0 action, MutableState visibleState, int kind) {
        this.kind = kind;
        this.action = action;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kinds 0 to 4 and the default clear the state before running the action, so an action
            // that reads visibleState already sees false.
            case 0:
                {
                    visibleState.setValue(Boolean.FALSE);
                    this.action.invoke();
                    break;
                }
            case 1:
                {
                    visibleState.setValue(Boolean.FALSE);
                    this.action.invoke();
                    break;
                }
            case 2:
                {
                    visibleState.setValue(Boolean.FALSE);
                    this.action.invoke();
                    break;
                }
            case 3:
                {
                    visibleState.setValue(Boolean.FALSE);
                    this.action.invoke();
                    break;
                }
            case 4:
                {
                    visibleState.setValue(Boolean.FALSE);
                    this.action.invoke();
                    break;
                }
            case 5:
                {
                    // Kinds 5 and 6 run the action first, so it still sees the old value, and only
                    // then set true. If the action throws, the state is left unchanged.
                    this.action.invoke();
                    Boolean value = Boolean.TRUE;
                    visibleState.setValue(value);
                    break;
                }
            case 6:
                {
                    this.action.invoke();
                    Boolean value = Boolean.TRUE;
                    visibleState.setValue(value);
                    break;
                }
            case 7:
                {
                    // Kind 7 keeps the action-first order but writes false, unlike kinds 5 and 6.
                    this.action.invoke();
                    Boolean value = Boolean.FALSE;
                    visibleState.setValue(value);
                    break;
                }
            default:
                {
                    visibleState.setValue(Boolean.FALSE);
                    this.action.invoke();
                    break;
                }
        }
        // Every kind returns the same Unit.INSTANCE value.
        return Unit.INSTANCE;
    }
}
