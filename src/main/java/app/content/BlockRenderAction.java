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
    public final long fontSize;
    public final long lineHeight;
    public final long letterSpacing;
    public final Modifier modifier;
    public final String text;
    public final FontWeight weight;

    /**
     * The parameter order differs from the field order: letterSpacing comes before weight, and
     * lineHeight comes last, matching the order renderAnnotatedText takes. Swapping two of the
     * long arguments still compiles but mixes up the values.
     */
    public BlockRenderAction(String text, AppColors colors, long fontSize, long letterSpacing, FontWeight weight, long lineHeight, Modifier modifier, int changed, int changed1) {
        this.text = text;
        this.colors = colors;
        this.fontSize = fontSize;
        this.letterSpacing = letterSpacing;
        this.weight = weight;
        this.lineHeight = lineHeight;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        String str = this.text;
        MarkdownKt.renderAnnotatedText(str, this.colors, this.fontSize, this.letterSpacing, this.weight, this.lineHeight, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changed1);
        return Unit.INSTANCE;
    }
}
