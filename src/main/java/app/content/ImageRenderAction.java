/*
 * Replays AppComponents.renderLabeledText with url, extras, weight, modifier and the two colors
 * each time it is invoked with an s0.o_2.
 */
package app.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageRenderAction implements Function2 {
    public final float weight;
    public final String extras;
    public final long primaryColor;
    public final long secondaryColor;
    public final String url;
    public final e1.q_2 modifier;

    /**
     * The last int argument is not stored. invoke passes the fixed 24961 through s0.d_2.U in its
     * place, so flags given here have no effect.
     */
    public ImageRenderAction(String str, String str2, float f, e1.q_2 modifier, long j, long j2, int i) {
        this.url = str;
        this.extras = str2;
        this.weight = f;
        this.modifier = modifier;
        this.primaryColor = j;
        this.secondaryColor = j2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.o_2 composer = (s0.o_2) obj;
        ((Integer) obj2).getClass();
        AppComponents.renderLabeledText(this.url, this.extras, this.weight, this.modifier, this.primaryColor, this.secondaryColor, composer, s0.d_2.U(24961));
        return Unit.INSTANCE;
    }
}
