/*
 * Acts as a Function3 composable with two modes. Mode 0 draws the label uppercased in labelColor
 * through p0.n2_2.b, at size 11, with padding arguments 12, 12, 12 and 4. Mode 1 wraps the label
 * in p0.f2.a, using shape g0.e_2.a, surfaceColor, and a border of width 1 in borderColor.
 * TextComposable supplies the content.
 */
package app.chat;

import java.util.Locale;

import app.auth.TextComposable;
import app.ui.theme.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class BadgeLabel implements Function3 {
    public final int variant;
    public final AppColors $model;
    public final String $label;

    /**
     * The argument order decides the mode. Colors first gives mode 1, and the string first gives
     * mode 0.
     */
    public BadgeLabel(AppColors colors, String str) {
        variant = 1;
        $model = colors;
        $label = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                {
                    s0.o_2 composer = (s0.o_2) obj2;
                    int i = (Integer) obj3;
                    // Draws unless the bits masked by 17 equal 16 and composer.A() is true; in
                    // that case only composer.O() runs.
                    if ((i & 17) != 16 || !composer.A()) {
                        // Locale.ROOT makes the uppercase mapping independent of the device
                        // language. For example, "i" always becomes "I", never the Turkish dotted
                        // capital.
                        String upperCase = this.$label.toUpperCase(Locale.ROOT);
                        float padding = 12;
                        p0.n2_2.b(upperCase, androidx.compose.foundation.layout.a_2.k(e1.n_2.a, padding, padding, padding, 4), $model.labelColor, n4.b_2.v(11), null, r2.j_2.f, null, n4.b_2.u(0.9), null, null, 0L, 0, false, 0, 0, null, composer, 12782592, 0, 130896);
                    } else {
                        composer.O();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Mode 1 never tests obj3, so it always emits the surface.
                    s0.o_2 composer = (s0.o_2) obj2;
                    g0.d_2 shape = g0.e_2.a;
                    AppColors colors = $model;
                    p0.f2.a(null, shape, colors.surfaceColor, 0.0F, 6, n6.i_2.d(1, colors.borderColor), a1.e_2.b(-607266416, new TextComposable(this.$label, colors), composer),
                            composer, 12779520, 25);
                    return Unit.INSTANCE;
                }
        }
    }

    public BadgeLabel(String str, AppColors colors) {
        variant = 0;
        $label = str;
        $model = colors;
    }
}
