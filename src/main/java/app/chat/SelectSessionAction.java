/*
 * Acts as a Function0 with two modes over a ChatSession. Mode 0 calls a Function1 with the session
 * id and then runs a Function0 follow-up. Mode 1 writes the session's title into one MutableState and
 * the session itself into another.
 */
package app.chat;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.talbenex.app.data.model.ChatSession;

public final class SelectSessionAction implements Function0 {
    public final int variant;
    /**
     * Typed Object because it holds a Function1 in mode 0 and a MutableState in mode 1. after holds
     * a Function0 or a MutableState in the same way.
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
                    ((Function1) this.target).invoke(this.session.getId());
                    ((Function0) after).invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    MutableState titleState = (MutableState) this.target;
                    // The title is written before the session; both come from the same captured
                    // object.
                    titleState.setValue(session.getTitle());
                    ((MutableState) after).setValue(session);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The session comes first in this constructor's arguments, and it always sets mode 1.
     */
    public SelectSessionAction(ChatSession session, MutableState titleState, MutableState sessionState) {
        variant = 1;
        this.session = session;
        this.target = titleState;
        this.after = sessionState;
    }
}
