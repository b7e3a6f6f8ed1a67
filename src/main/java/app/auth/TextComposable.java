/*
 * Composable body that draws a text value in one of several styles picked by kind. Kinds 0 to 2
 * draw a single text through n2_2.b using colors from AppColors, and kinds 3 and above hand the
 * text and colors to MarkdownKt.renderTextBlock. The two-argument constructor always makes kind 2;
 * the other two take the kind from their last int.
 */
package app.auth;

import app.content.MarkdownKt;

import p0.n2_2;

import t6.w_2;

public final class TextComposable implements g7.e_2 {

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
                s0.o_2 textMessage = (s0.o_2) composer;
                // Kinds 0 to 2 draw nothing when the low two bits of the Integer flag equal 2 and
                // A() on the composer returns true; they call O() instead. A flag of 6, for
                // example, has low bits equal to 2.
                if ((((Integer) obj).intValue() & 3) == 2 && textMessage.A()) {
                    textMessage.O();
                } else {
                    // Kinds 0 and 1 differ only in color: labelColor here and labelAltColor in
                    // kind 1. Both use padding 12 by 10 and size 12.5.
                    long j = style.labelColor;
                    n2_2.b(text, androidx.compose.foundation.layout.a_2.i(e1.n_2.a, 12, 10), j, n4.b_2.u(12.5), null, r2.j_2.d, null, 0L, null, null, 0L, 0, false, 0, 0, null, textMessage, 199728, 0, 131024);
                }
                return w_2.a;
            case 1:
                s0.o_2 textMessage2 = (s0.o_2) composer;
                if ((((Integer) obj).intValue() & 3) == 2 && textMessage2.A()) {
                    textMessage2.O();
                } else {
                    long j2 = style.labelAltColor;
                    n2_2.b(text, androidx.compose.foundation.layout.a_2.i(e1.n_2.a, 12, 10), j2, n4.b_2.u(12.5), null, r2.j_2.d, null, 0L, null, null, 0L, 0, false, 0, 0, null, textMessage2, 199728, 0, 131024);
                }
                return w_2.a;
            case 2:
                s0.o_2 textMessage3 = (s0.o_2) composer;
                if ((((Integer) obj).intValue() & 3) == 2 && textMessage3.A()) {
                    textMessage3.O();
                } else {
                    // Only kind 2 guards against a null text by drawing an empty string. Kinds 0
                    // and 1 pass text as it is.
                    String email = text;
                    if (email == null) {
                        email = "";
                    }
                    long j3 = style.accentColor;
                    // Kind 2 uses accentColor, padding 18 by 11, size 13.5 and two extra arguments
                    // of 2, which kinds 0 and 1 leave at 0.
                    n2_2.b(email, androidx.compose.foundation.layout.a_2.i(e1.n_2.a, 18, 11), j3, n4.b_2.u(13.5), null, r2.j_2.f, null, 0L, null, null, 0L, 2, false, 2, 0, null, textMessage3, 199728, 3120, 120784);
                }
                return w_2.a;
            case 3:
                s0.o_2 textMessage4 = (s0.o_2) composer;
                ((Integer) obj).getClass();
                // Kinds 3 and above only unbox the flag, ignore its value and always pass U(1).
                int changed = s0.d_2.U(1);
                MarkdownKt.renderTextBlock(text, style, textMessage4, changed);
                break;
            default:
                s0.o_2 textMessage5 = (s0.o_2) composer;
                ((Integer) obj).getClass();
                int changed2 = s0.d_2.U(1);
                MarkdownKt.renderTextBlock(text, style, textMessage5, changed2);
                break;
        }
        return w_2.a;
    }

    public TextComposable(String str, app.theme.AppColors appColors, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.style = appColors;
    }

    public final int kind;
}
