/*
 * A no-argument action that passes model to action and then runs next. Both kind branches do
 * exactly the same thing, so kind does not change behaviour.
 */
package app.ui.settings;

import ru.talbenex.app.data.model.AiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionPair implements Function0<Object> {
    public final int kind;
    public final Function1 action;
    public final AiModel model;
    public final Function0 next;

    public ActionPair(Function1 action, AiModel model, Function0 next, int kind) {
        this.kind = kind;
        this.action = action;
        this.model = model;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // action always receives the model before next runs, so next sees any state
                    // action changed. If action throws, next is skipped.
                    action.invoke(model);
                    next.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    action.invoke(model);
                    next.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
