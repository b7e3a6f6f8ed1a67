/*
 * Emits the stored label in upper case through p0.n2_2.b, using the stored color and a fixed size
 * and spacing. The skip check on the Integer argument matches the one in GifPreviewAction.
 */
package app.content;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import p0.n2_2;

public final class UpperCaseLabelAction implements Function2 {
    public final String label;
    public final long color;

    public UpperCaseLabelAction(String str, long j) {
        this.label = str;
        this.color = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.o_2 composer = (s0.o_2) obj;
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.A()) {
            composer.O();
        } else {
            // Locale.ROOT keeps the result independent of the device locale, so "title" becomes
            // "TITLE" even where locale rules would map i to another letter.
            String upperCase = this.label.toUpperCase(Locale.ROOT);
            upperCase.getClass();
            n2_2.b(upperCase, androidx.compose.foundation.layout.a_2.i(e1.n_2.a, 7, 2), this.color, n4.b_2.v(10), null, r2.j_2.g, null, n4.b_2.u(0.5d), null, null, 0L, 0, false, 1, 0, null, composer, 12782640, 3072, 122704);
        }
        return Unit.INSTANCE;
    }
}
