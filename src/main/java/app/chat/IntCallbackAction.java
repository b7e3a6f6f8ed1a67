/*
 * A no-argument action that boxes its stored int and hands it to an int callback.
 */
package app.chat;

// Passes a fixed int value to the callback.
public final class IntCallbackAction implements g7.a_2 {
    public final int kind;
    public final g7.c_2 callback;
    public final int value;

    public IntCallbackAction(int value, int kind, g7.c_2 callback) {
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
        return t6.w_2.a;
    }
}
