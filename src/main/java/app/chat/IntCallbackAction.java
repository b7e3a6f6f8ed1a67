/*
 * A no-argument action that boxes its stored int and hands it to an int callback.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Passes a fixed int value to the callback.
public final class IntCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final int value;

    public IntCallbackAction(int value, int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so kind never changes what is sent; a stored 5 reaches
        // the callback as Integer 5.
        switch (kind) {
            case 0:
                {
                    Integer boxedValue = Integer.valueOf(this.value);
                    callback.invoke(boxedValue);
                    break;
                }
            default:
                {
                    Integer boxedValue = Integer.valueOf(this.value);
                    callback.invoke(boxedValue);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
