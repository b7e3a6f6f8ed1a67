/*
 * Holds the full argument set for MarkdownKt.renderAnnotatedText and replays it each time it is
 * invoked with a Composer. changed is passed through updateChangedFlags with its lowest bit set,
 * and changed1 is passed unchanged.
 */
package app.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import app.theme.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BlockRenderAction implements Function2 {
    public final int changed;
    public final int changed1;
    public final AppColors colors;
    public final long color;
    public final long lineHeight;
    public final long fontSize;
    public final Modifier modifier;
    public final String text;
    public final FontWeight weight;

    /**
     * The parameter order differs from the field order: fontSize comes before weight, and
     * lineHeight comes last, matching the order renderAnnotatedText takes. Swapping two of the
     * long arguments still compiles but mixes up the values.
     */
    public BlockRenderAction(String text, AppColors colors, long color, long fontSize, FontWeight weight, long lineHeight, Modifier modifier, int changed, int changed1) {
        this.text = text;
        this.colors = colors;
        this.color = color;
        this.fontSize = fontSize;
        this.weight = weight;
        this.lineHeight = lineHeight;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        MarkdownKt.renderAnnotatedText(this.text, this.colors, this.color, this.fontSize, this.weight, this.lineHeight, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
        return Unit.INSTANCE;
    }
}
