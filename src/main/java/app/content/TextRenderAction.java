/*
 * A two-argument callback that re-invokes MarkdownKt.renderBlock for one stored Node with the
 * captured colors and AppColors. The first argument must be a Composer and is passed along. The
 * second is unboxed as an Integer and otherwise ignored.
 */
package app.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.theme.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextRenderAction implements Function2 {
    public final int changed;
    public final AppColors colors;
    public final long primaryColor;
    public final long secondaryColor;
    public final Node node;

    public TextRenderAction(Node node, long j, long j2, AppColors appColors, int i) {
        this.node = node;
        this.primaryColor = j;
        this.secondaryColor = j2;
        this.colors = appColors;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // changed is passed through updateChangedFlags with its lowest bit set.
        MarkdownKt.renderBlock(this.node, this.primaryColor, this.secondaryColor, this.colors, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
