/*
 * A no-argument action that sends one fixed string key to a string callback, with kind choosing
 * the key.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Passes a payment provider key to the callback; cases 0 and 1 pass an empty key.
public final class PaymentProviderSelectAction implements Function0 {
    public final int kind;
    public final Function1 onProviderSelected;

    public PaymentProviderSelectAction(Function1 onProviderSelected, int kind) {
        this.kind = kind;
        this.onProviderSelected = onProviderSelected;
    }

    @Override
    public final Object invoke() {
        // Kind 2 and every unlisted kind, negative ones included, send two different fixed keys.
        // invoke always returns the shared Unit.INSTANCE value.
        switch (kind) {
            case 0:
                {
                    this.onProviderSelected.invoke("");
                    break;
                }
            case 1:
                {
                    this.onProviderSelected.invoke("");
                    break;
                }
            case 2:
                {
                    this.onProviderSelected.invoke("yookassa");
                    break;
                }
            default:
                {
                    this.onProviderSelected.invoke("platega");
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
