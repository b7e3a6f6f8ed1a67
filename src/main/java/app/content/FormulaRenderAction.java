/*
 * Replays MarkdownKt.renderFormula over the captured node list with color and fontSize, AppColors and
 * modifier each time it is invoked with a Composer. changed gets its lowest bit set and passes
 * through updateChangedFlags, while changed1 goes through as is.
 */
package app.content;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.theme.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FormulaRenderAction implements Function2 {
    public final int changed;
    public final int changed1;
    public final AppColors colors;
    public final Modifier modifier;
    public final long color;
    public final List nodes;
    public final long fontSize;

    /**
     * The color value comes before the fontSize value, matching renderFormula. Both are longs, so
     * a swap would still compile.
     */
    public FormulaRenderAction(List nodes, long color, long fontSize, AppColors colors, Modifier modifier, int changed, int changed1) {
        this.nodes = nodes;
        this.color = color;
        this.colors = colors;
        this.fontSize = fontSize;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        MarkdownKt.renderFormula(this.nodes, this.color, this.fontSize, this.colors, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
        return Unit.INSTANCE;
    }
}
