/*
 * A two-argument callback that re-invokes MarkdownKt.renderFormulaNode for one stored Node with the
 * captured color, fontSize and AppColors. The first argument must be a Composer and is passed along. The
 * second is unboxed as an Integer and otherwise ignored.
 */
package app.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.theme.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FormulaNodeRenderAction implements Function2 {
    public final int changed;
    public final AppColors colors;
    public final long color;
    public final long fontSize;
    public final Node node;

    public FormulaNodeRenderAction(Node node, long color, long fontSize, AppColors colors, int changed) {
        this.node = node;
        this.color = color;
        this.fontSize = fontSize;
        this.colors = colors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // changed is passed through updateChangedFlags with its lowest bit set.
        MarkdownKt.renderFormulaNode(this.node, this.color, this.fontSize, this.colors, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
