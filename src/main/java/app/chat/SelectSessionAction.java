/*
 * Acts as a Function0 with two modes over a ChatSession. Mode 0 calls a Function1 with the session
 * id and then runs a Function0 follow-up. Mode 1 writes the session's title into one s0.t0_2 and
 * the session itself into another.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.talbenex.app.data.model.ChatSession;

public final class SelectSessionAction implements Function0 {
    public final int variant;
    /**
     * Typed Object because it holds a Function1 in mode 0 and an s0.t0_2 in mode 1. after holds a
     * Function0 or an s0.t0_2 in the same way.
     */
    public final Object target;
    public final ChatSession session;
    public final Object after;

    public SelectSessionAction(Function1 onSelect, ChatSession session, Function0 onDone) {
        variant = 0;
        this.target = onSelect;
        this.session = session;
        this.after = onDone;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    ((Function1) this.target).invoke(this.session.id);
                    ((Function0) after).invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    s0.t0_2 titleState = (s0.t0_2) this.target;
                    ChatSession session = this.session;
                    // The title is written before the session; both come from the same captured
                    // object.
                    titleState.setValue(session.title);
                    ((s0.t0_2) after).setValue(session);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The session comes first in this constructor's arguments, and it always sets mode 1.
     */
    public SelectSessionAction(ChatSession session, s0.t0_2 titleState, s0.t0_2 sessionState) {
        variant = 1;
        this.session = session;
        this.target = titleState;
        this.after = sessionState;
    }
}
