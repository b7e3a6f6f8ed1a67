/*
 * Applies a progress-driven transform to an l1.n0_2 layer. While progress is above 0.002, it calls
 * a, g, h and p with values derived from progress and offset.
 */
package app.ui.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import l1.n0_2;

public final class GraphicsLayerSetter implements Function1 {
    public final float progress;
    public final float offset;

    public GraphicsLayerSetter(float progress, float offset) {
        this.progress = progress;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        n0_2 layer = (n0_2) scopeArg;
        layer.getClass();
        float progress = this.progress;
        // Fades, shrinks and shifts the layer as progress grows
        if (progress > 0.002F) {
            // With progress 0.5, fraction is 0.5, a gets 0.71, g and h get 0.98, and p gets offset
            // * 28. Progress 1 gives 0.42 and 0.96. Progress at or below 0.002 leaves the layer
            // unchanged.
            float fraction = 1.0F - progress;
            float scale = 0.04000002F * fraction + 0.96F;
            layer.a(fraction * 0.58000004F + 0.42F);
            layer.g(scale);
            layer.h(scale);
            layer.p(offset * 28.0F);
        }
        return Unit.INSTANCE;
    }
}
