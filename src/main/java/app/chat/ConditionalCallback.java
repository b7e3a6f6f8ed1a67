/*
 * Deferred action that passes message to callback only when enabled is false; when enabled is
 * true, invoking it does nothing.
 */
package app.chat;

import core.Unit;
import functions.ComposeLambda0;
import functions.ComposeLambda1;

public final class ConditionalCallback implements ComposeLambda0 {
    public final int mode;
    public final boolean enabled;
    public final ComposeLambda1 callback;
    public final String message;

    public ConditionalCallback(boolean z, ComposeLambda1 composeLambda1, String str, int i) {
        this.mode = i;
        this.enabled = z;
        this.callback = composeLambda1;
        this.message = str;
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
