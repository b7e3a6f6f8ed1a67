/*
 * A callback over an Animatable whose value is a Number. Mode 0 turns that value into an
 * IntOffset, and any other mode feeds it to a GraphicsLayerScope.
 */
package app.content;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntOffsetKt;
import app.ui.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScaleAction implements Function1 {
    public final int mode;
    public final Animatable scale;

    public ScaleAction(Animatable animatable, int i) {
        this.mode = i;
        this.scale = animatable;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ((Density) obj).getClass();
                // The scale value is rounded to an int and combined with 0 by IntOffset into one
                // long.
                long packed = IntOffsetKt.IntOffset(kotlin.math.MathKt.roundToInt(((Number) this.scale.getValue()).floatValue()), 0);
                return JavaComposables.IntOffset(packed);
            default:
                GraphicsLayerScope layerScope = (GraphicsLayerScope) obj;
                layerScope.getClass();
                float floatValue = ((Number) this.scale.getValue()).floatValue();
                // Zero, negative and NaN values all fail this test, so setTranslationY is not
                // called for them.
                if (floatValue > 0.0f) {
                    layerScope.setTranslationY(floatValue);
                }
                return Unit.INSTANCE;
        }
    }
}
