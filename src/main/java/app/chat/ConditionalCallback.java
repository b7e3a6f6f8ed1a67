/*
 * Deferred action that passes message to callback only when enabled is false; when enabled is
 * true, invoking it does nothing.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalCallback implements Function0 {
    public final int mode;
    public final boolean enabled;
    public final Function1 callback;
    public final String message;

    public ConditionalCallback(boolean enabled, Function1 callback, String message, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same check and call, so mode has no effect on behaviour; either
        // way invoke returns Unit.
        switch (this.mode) {
            case 0:
                if (!this.enabled) {
                    this.callback.invoke(this.message);
                }
                return Unit.INSTANCE;
            default:
                if (!this.enabled) {
                    this.callback.invoke(this.message);
                }
                return Unit.INSTANCE;
        }
    }
}
