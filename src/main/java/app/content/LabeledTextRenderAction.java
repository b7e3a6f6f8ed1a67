/*
 * Replays AppComponents.renderLabeledText with label, value, labelWidth, modifier and the two colors
 * each time it is invoked with a Composer.
 */
package app.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabeledTextRenderAction implements Function2 {
    public final float labelWidth;
    public final String value;
    public final long labelColor;
    public final long valueColor;
    public final String label;
    public final Modifier modifier;

    /**
     * The last int argument is not stored. invoke passes the fixed 24961 through
     * updateChangedFlags in its place, so flags given here have no effect.
     */
    public LabeledTextRenderAction(String label, String value, float labelWidth, Modifier modifier, long labelColor, long valueColor, int changed) {
        this.label = label;
        this.value = value;
        this.labelWidth = labelWidth;
        this.modifier = modifier;
        this.labelColor = labelColor;
        this.valueColor = valueColor;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        AppComponents.renderLabeledText(this.label, this.value, this.labelWidth, this.modifier, this.labelColor, this.valueColor, composer, RecomposeScopeImplKt.updateChangedFlags(24961));
        return Unit.INSTANCE;
    }
}
