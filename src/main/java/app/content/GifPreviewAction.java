/*
 * Emits the fixed text "GIF" through p0.n2_2.b, with animated choosing 9 rather than 10 as the
 * n4.b_2.v argument.
 */
package app.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import p0.n2_2;

public final class GifPreviewAction implements Function2 {
    public final boolean animated;

    public GifPreviewAction(boolean z) {
        this.animated = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.o_2 composer = (s0.o_2) obj;
        // When the low two bits of the Integer equal 2 and composer.A() is true, only composer.O()
        // runs and no text is emitted.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.A()) {
            composer.O();
        } else {
            n2_2.b("GIF", androidx.compose.foundation.layout.a_2.i(e1.n_2.a, 7, 2), l1.v_2.c, n4.b_2.v(this.animated ? 9 : 10), null, r2.j_2.g, null, n4.b_2.u(0.5d), null, null, 0L, 0, false, 0, 0, null, composer, 12779958, 0, 130896);
        }
        return Unit.INSTANCE;
    }
}
