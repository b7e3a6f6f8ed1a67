/*
 * A Function3 with two separate behaviours picked by mode. Mode 0 applies a zoom factor and a pan
 * to an s0.w0_2 zoom state and an s0.t0_2 offset state. Any other mode emits either v1_2.a or
 * fixed label text, depending on AppUiState.promoBusy.
 */
package app.content;

import app.layout.o1_2;
import app.chat.AppUiState;
import app.theme.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import p0.n2_2;
import p0.v1_2;

public final class ApplyZoomAction implements Function3 {
    public final int mode;
    public final Object state;
    public final Object extra;

    public ApplyZoomAction(int i, Object state, Object extra) {
        this.mode = i;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0: {
                s0.w0_2 zoomState = (s0.w0_2) this.state;
                s0.t0_2 offsetState = (s0.t0_2) this.extra;
                float floatValue = (Float) obj;
                k1.c_2 pan = (k1.c_2) obj2;
                ((Float) obj3).getClass();
                // The new zoom is the stored value times the incoming factor, passed through
                // r8.d_2.l with 1.0f and 4.0f. A stored 2.0 with a factor of 1.5 gives a product
                // of 3.0.
                float coerced = r8.d_2.l(zoomState.g() * floatValue, 1.0f, 4.0f);
                zoomState.h(coerced);
                // Back at normal zoom the offset is reset, otherwise the pan is added
                long offset = coerced <= 1.01f ? 0L : k1.c_2.i(((k1.c_2) offsetState.getValue()).a, pan.a);
                // With coerced at 1.0 the offset becomes 0L whatever the pan is; the 0.01 margin
                // also treats values such as 1.005 as normal zoom.
                offsetState.setValue(new k1.c_2(offset));
                return Unit.INSTANCE;
            }
            default: {
                AppUiState uiState = (AppUiState) this.state;
                AppColors colors = (AppColors) this.extra;
                o1_2 scope = (o1_2) obj;
                s0.o_2 composer = (s0.o_2) obj2;
                int i = (Integer) obj3;
                scope.getClass();
                // When the low bits selected by 0x11 equal 16 and composer.A() is true, only
                // composer.O() runs and nothing is emitted.
                if ((i & 0x11) == 16 && composer.A()) {
                    composer.O();
                } else if (uiState.promoBusy) {
                    // Each branch pairs composer.U with its own constant and ends with
                    // composer.p(false); keep them paired when editing either branch.
                    composer.U(-1082434123);
                    v1_2.a(androidx.compose.foundation.layout.d_2.j(e1.n_2.a, 16), colors.accentColor, 2, 0L, 0, composer, 390, 24);
                    composer.p(false);
                } else {
                    composer.U(-1082234452);
                    n2_2.b("Применить", null, 0L, n4.b_2.v(13), null, r2.j_2.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                    composer.p(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
