/*
 * Acts as a Function0 that calls the wrapped action and returns Unit. Both variant branches make
 * the same call, so variant does not change the result.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction implements Function0 {
    public final int variant;
    public final Function0 action;

    public DelegatingAction(Function0 action, int variant) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // Exceptions from action propagate, and Unit is returned only on normal
                    // completion.
                    action.invoke();
                    break;
                }
            default:
                {
                    action.invoke();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
