/*
 * Acts as a Function2 composable that draws $text through p0.n2_2.b in one of two styles, picked
 * by variant. Style 0 uses accentColor when selected and textColor otherwise, at size 11.5 with
 * padding arguments 9 and 5. Style 1 uses textColor when selected and secondaryTextColor
 * otherwise, at size 12.5 with padding 14 and 10. Both styles skip drawing and call composer.O()
 * when the bits masked by 3 equal 2 and composer.A() is true.
 */
package app.chat;

import app.ui.theme.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleText implements Function2 {
    public final int variant;
    public final boolean $selected;
    public final AppColors $model;
    public final String $text;

    /**
     * The int i is the style, and any value other than 0 selects style 1.
     */
    public TitleText(boolean z, AppColors colors, String str, int i) {
        variant = i;
        $selected = z;
        $model = colors;
        $text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        s0.o_2 composer = (s0.o_2) obj;
        switch (variant) {
            case 0:
                // For example, flags of 2 with composer.A() true skip drawing, while flags of 3
                // always draw.
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer.A()) {
                    // The colour is chosen again on every call from $selected, so a selected title
                    // in style 0 gets accentColor.
                    long color = $selected ? $model.accentColor : $model.textColor;
                    long fontSize = n4.b_2.u(11.5);
                    r2.j_2 fontWeight = r2.j_2.e;
                    e1.q_2 modifier = androidx.compose.foundation.layout.a_2.i(e1.n_2.a, 9, 5);
                    p0.n2_2.b(this.$text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131024);
                } else {
                    composer.O();
                }
                return Unit.INSTANCE;
            default:
                if ((((Integer) obj2).intValue() & 3) != 2 || !composer.A()) {
                    // In this style selection only moves the colour from secondaryTextColor to
                    // textColor; the size and weight stay fixed.
                    long color = $selected ? $model.textColor : $model.secondaryTextColor;
                    long fontSize = n4.b_2.u(12.5);
                    r2.j_2 fontWeight = r2.j_2.d;
                    e1.q_2 modifier = androidx.compose.foundation.layout.a_2.i(e1.n_2.a, 14, 10);
                    p0.n2_2.b(this.$text, modifier, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131024);
                } else {
                    composer.O();
                }
                return Unit.INSTANCE;
        }
    }
}
