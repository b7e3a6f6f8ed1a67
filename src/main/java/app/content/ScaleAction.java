/*
 * A callback over a u.c_2 whose d() yields a Number. Mode 0 turns that value into a y2.h_2, and
 * any other mode feeds it to an l1.n0_2.
 */
package app.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScaleAction implements Function1 {
    public final int mode;
    public final u.c_2 scale;

    public ScaleAction(u.c_2 animatable, int i) {
        this.mode = i;
        this.scale = animatable;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ((y2.b_2) obj).getClass();
                // The scale value goes through i7.a_2.F and is combined with 0 by n6.i_2.e into
                // one long.
                long packed = n6.i_2.e(i7.a_2.F(((Number) this.scale.d()).floatValue()), 0);
                return new y2.h_2(packed);
            default:
                l1.n0_2 layerScope = (l1.n0_2) obj;
                layerScope.getClass();
                float floatValue = ((Number) this.scale.d()).floatValue();
                // Zero, negative and NaN values all fail this test, so q is not called for them.
                if (floatValue > 0.0f) {
                    layerScope.q(floatValue);
                }
                return Unit.INSTANCE;
        }
    }
}
