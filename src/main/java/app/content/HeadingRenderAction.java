/*
 * Replays AppComponents.renderTag with the stored text, ButtonVariant and modifier whenever it is
 * invoked with an s0.o_2, so every call uses the same captured values.
 */
package app.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeadingRenderAction implements Function2 {
    public final int changed1;
    public final int changed;
    public final e1.q_2 modifier;
    public final ButtonVariant variant;
    public final String text;

    public HeadingRenderAction(String str, ButtonVariant buttonVariant, e1.q_2 modifier, int i, int i2) {
        this.text = str;
        this.variant = buttonVariant;
        this.modifier = modifier;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.o_2 composer = (s0.o_2) obj;
        ((Integer) obj2).getClass();
        // changed receives its lowest bit before s0.d_2.U, and changed1 is passed as given.
        AppComponents.renderTag(this.text, this.variant, this.modifier, composer, s0.d_2.U(this.changed | 1), this.changed1);
        return Unit.INSTANCE;
    }
}
