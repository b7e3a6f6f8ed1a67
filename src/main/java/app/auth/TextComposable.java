/*
 * Composable body that draws a text value in one of several styles picked by kind. Kinds 0 to 2
 * draw a single Text using colors from AppColors, and kinds 3 and above hand the
 * text and colors to MarkdownKt.renderTextBlock. The two-argument constructor always makes kind 2;
 * the other two take the kind from their last int.
 */
package app.auth;

import app.content.MarkdownKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import app.ui.JavaComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {

    public final String text;

    public final app.theme.AppColors colors;

    public TextComposable(String text, app.theme.AppColors colors) {
        this.kind = 2;
        this.text = text;
        this.colors = colors;
    }

    public TextComposable(app.theme.AppColors colors, String text, int kind) {
        this.kind = kind;
        this.text = text;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                Composer primaryComposer = (Composer) composerArg;
                // Kinds 0 to 2 draw nothing when the low two bits of the Integer flag equal 2 and
                // the composer is skipping; they skip to the group end instead. A flag of 6, for
                // example, has low bits equal to 2.
                if ((((Integer) changedArg).intValue() & 3) == 2 && primaryComposer.getSkipping()) {
                    primaryComposer.skipToGroupEnd();
                } else {
                    // Kinds 0 and 1 differ only in color: textPrimary here and textSecondary in
                    // kind 1. Both use padding 12 by 10 and size 12.5.
                    long primary = colors.getTextPrimary();
                    JavaComposables.Text(text, JavaComposables.padding(Modifier.Companion, 12, 10), primary, TextUnitKt.getSp(12.5), null, FontWeight.Companion.getNormal(), null, 0L, null, null, 0L, 0, false, 0, 0, null, primaryComposer, 199728, 0, 131024);
                }
                return Unit.INSTANCE;
            case 1:
                Composer secondaryComposer = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && secondaryComposer.getSkipping()) {
                    secondaryComposer.skipToGroupEnd();
                } else {
                    long secondary = colors.getTextSecondary();
                    JavaComposables.Text(text, JavaComposables.padding(Modifier.Companion, 12, 10), secondary, TextUnitKt.getSp(12.5), null, FontWeight.Companion.getNormal(), null, 0L, null, null, 0L, 0, false, 0, 0, null, secondaryComposer, 199728, 0, 131024);
                }
                return Unit.INSTANCE;
            case 2:
                Composer accentComposer = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2 && accentComposer.getSkipping()) {
                    accentComposer.skipToGroupEnd();
                } else {
                    // Only kind 2 guards against a null text by drawing an empty string. Kinds 0
                    // and 1 pass text as it is.
                    String shown = text;
                    if (shown == null) {
                        shown = "";
                    }
                    long accent = colors.getAccent();
                    // Kind 2 uses the accent colour, padding 18 by 11, size 13.5 and two extra arguments
                    // of 2, which kinds 0 and 1 leave at 0.
                    JavaComposables.Text(shown, JavaComposables.padding(Modifier.Companion, 18, 11), accent, TextUnitKt.getSp(13.5), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 2, false, 2, 0, null, accentComposer, 199728, 3120, 120784);
                }
                return Unit.INSTANCE;
            case 3:
                Composer markdownComposer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Kinds 3 and above only unbox the flag, ignore its value and always pass
                // updateChangedFlags(1).
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                MarkdownKt.renderTextBlock(text, colors, markdownComposer, changed);
                break;
            default:
                Composer defaultComposer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                MarkdownKt.renderTextBlock(text, colors, defaultComposer, changed2);
                break;
        }
        return Unit.INSTANCE;
    }

    public TextComposable(String text, app.theme.AppColors colors, int unused, int kind) {
        this.kind = kind;
        this.text = text;
        this.colors = colors;
    }

    public final int kind;
}
