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

    public final app.theme.AppColors style;

    public TextComposable(String str, app.theme.AppColors appColors) {
        this.kind = 2;
        this.text = str;
        this.style = appColors;
    }

    public TextComposable(app.theme.AppColors appColors, String str, int i) {
        this.kind = i;
        this.text = str;
        this.style = appColors;
    }

    @Override
    public final Object invoke(Object composer, Object obj) {
        switch (kind) {
            case 0:
                Composer textMessage = (Composer) composer;
                // Kinds 0 to 2 draw nothing when the low two bits of the Integer flag equal 2 and
                // the composer is skipping; they skip to the group end instead. A flag of 6, for
                // example, has low bits equal to 2.
                if ((((Integer) obj).intValue() & 3) == 2 && textMessage.getSkipping()) {
                    textMessage.skipToGroupEnd();
                } else {
                    // Kinds 0 and 1 differ only in color: textPrimary here and textSecondary in
                    // kind 1. Both use padding 12 by 10 and size 12.5.
                    long j = style.getTextPrimary();
                    JavaComposables.Text(text, JavaComposables.padding(Modifier.Companion, 12, 10), j, TextUnitKt.getSp(12.5), null, FontWeight.Companion.getNormal(), null, 0L, null, null, 0L, 0, false, 0, 0, null, textMessage, 199728, 0, 131024);
                }
                return Unit.INSTANCE;
            case 1:
                Composer textMessage2 = (Composer) composer;
                if ((((Integer) obj).intValue() & 3) == 2 && textMessage2.getSkipping()) {
                    textMessage2.skipToGroupEnd();
                } else {
                    long j2 = style.getTextSecondary();
                    JavaComposables.Text(text, JavaComposables.padding(Modifier.Companion, 12, 10), j2, TextUnitKt.getSp(12.5), null, FontWeight.Companion.getNormal(), null, 0L, null, null, 0L, 0, false, 0, 0, null, textMessage2, 199728, 0, 131024);
                }
                return Unit.INSTANCE;
            case 2:
                Composer textMessage3 = (Composer) composer;
                if ((((Integer) obj).intValue() & 3) == 2 && textMessage3.getSkipping()) {
                    textMessage3.skipToGroupEnd();
                } else {
                    // Only kind 2 guards against a null text by drawing an empty string. Kinds 0
                    // and 1 pass text as it is.
                    String email = text;
                    if (email == null) {
                        email = "";
                    }
                    long j3 = style.getAccent();
                    // Kind 2 uses the accent colour, padding 18 by 11, size 13.5 and two extra arguments
                    // of 2, which kinds 0 and 1 leave at 0.
                    JavaComposables.Text(email, JavaComposables.padding(Modifier.Companion, 18, 11), j3, TextUnitKt.getSp(13.5), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 2, false, 2, 0, null, textMessage3, 199728, 3120, 120784);
                }
                return Unit.INSTANCE;
            case 3:
                Composer textMessage4 = (Composer) composer;
                ((Integer) obj).getClass();
                // Kinds 3 and above only unbox the flag, ignore its value and always pass
                // updateChangedFlags(1).
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                MarkdownKt.renderTextBlock(text, style, textMessage4, changed);
                break;
            default:
                Composer textMessage5 = (Composer) composer;
                ((Integer) obj).getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                MarkdownKt.renderTextBlock(text, style, textMessage5, changed2);
                break;
        }
        return Unit.INSTANCE;
    }

    public TextComposable(String str, app.theme.AppColors appColors, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.style = appColors;
    }

    public final int kind;
}
