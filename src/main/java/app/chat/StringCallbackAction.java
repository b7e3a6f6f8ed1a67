/*
 * Deferred action that passes the stored text to callback when invoked and returns Unit; every
 * mode takes the same path, so mode has no effect on behaviour.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final String text;

    /**
     * Parameter order differs from field order: mode, then text, then callback.
     */
    public StringCallbackAction(int mode, String text, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
        }
    }
}
