/*
 * Applies a progress-driven transform to a graphics layer. While progress is above 0.002, it sets
 * the alpha, the x and y scale and the x translation from progress and offset.
 */
package app.ui.settings;

import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GraphicsLayerSetter implements Function1<Object, Object> {
    public final float progress;
    public final float offset;

    public GraphicsLayerSetter(float progress, float offset) {
        this.progress = progress;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        GraphicsLayerScope layer = (GraphicsLayerScope) scopeArg;
        layer.getClass();
        float progress = this.progress;
        // Fades, shrinks and shifts the layer as progress grows
        if (progress > 0.002F) {
            // With progress 0.5, fraction is 0.5, the alpha gets 0.71, both scales get 0.98, and
            // the translation gets offset * 28. Progress 1 gives 0.42 and 0.96. Progress at or
            // below 0.002 leaves the layer unchanged.
            float fraction = 1.0F - progress;
            float scale = 0.04000002F * fraction + 0.96F;
            layer.setAlpha(fraction * 0.58000004F + 0.42F);
            layer.setScaleX(scale);
            layer.setScaleY(scale);
            layer.setTranslationX(offset * 28.0F);
        }
        return Unit.INSTANCE;
    }
}
