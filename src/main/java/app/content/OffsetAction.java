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

public final class OffsetAction implements Function1 {
    public final int mode;
    public final Animatable offset;

    public OffsetAction(Animatable offset, int mode) {
        this.mode = mode;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.mode) {
            case 0:
                ((Density) p1).getClass();
                // The offset value is rounded to an int and combined with 0 by IntOffset into one
                // long.
                long packed = IntOffsetKt.IntOffset(kotlin.math.MathKt.roundToInt(((Number) this.offset.getValue()).floatValue()), 0);
                return JavaComposables.IntOffset(packed);
            default:
                GraphicsLayerScope layerScope = (GraphicsLayerScope) p1;
                layerScope.getClass();
                float offsetValue = ((Number) this.offset.getValue()).floatValue();
                // Zero, negative and NaN values all fail this test, so setTranslationY is not
                // called for them.
                if (offsetValue > 0.0f) {
                    layerScope.setTranslationY(offsetValue);
                }
                return Unit.INSTANCE;
        }
    }
}
