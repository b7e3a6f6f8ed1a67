/*
 * Replays MarkdownKt.renderBlocks over the captured block list with its two colors, AppColors and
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

public final class ListRenderAction implements Function2 {
    public final int changed;
    public final int changed1;
    public final AppColors colors;
    public final Modifier modifier;
    public final long primaryColor;
    public final List blocks;
    public final long secondaryColor;

    /**
     * The primary color comes before the secondary one, matching renderBlocks. Both are longs, so
     * a swap would still compile.
     */
    public ListRenderAction(List list, long j, long j2, AppColors appColors, Modifier modifier, int i, int i2) {
        this.blocks = list;
        this.primaryColor = j;
        this.colors = appColors;
        this.secondaryColor = j2;
        this.modifier = modifier;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        MarkdownKt.renderBlocks(this.blocks, this.primaryColor, this.secondaryColor, this.colors, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
        return Unit.INSTANCE;
    }
}
