/*
 * Emits one of several composable bodies chosen by kind, all styled from the captured AppColors.
 * Kind 0 draws a bordered surface. Kind 2 draws an icon, a spacer and a text. Kind 1 and all other
 * kinds draw one identical text. The first argument is cast to t.t_2 for kind 0 and to a0.o1_2
 * otherwise; the second is the composer, and the third the changed flags.
 */
package app.chat;

import p0.n2_2;

import app.theme.AppColors;

public final class ScreenContent implements g7.f_2 {
    public final int kind;
    public final AppColors state;

    public ScreenContent(AppColors state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object b(Object container, Object targetObject, Object methodName) {
        // Kind 0 never reads the changed flags, so it always emits, while the other kinds may
        // skip.
        switch (this.kind) {
            case 0:
                {
                    t.t_2 columnScope = (t.t_2) container;
                    s0.o_2 composer = (s0.o_2) targetObject;
                    ((Integer) methodName).intValue();
                    columnScope.getClass();
                    // The shape comes from g0.e_2.a(12) and the fill from surface. The border
                    // comes from n6.i_2.d with width 1 and the outline color passed through
                    // l1.v_2.b with 0.35f.
                    g0.d_2 shape = g0.e_2.a(12);
                    AppColors appColors = this.state;
                    long colorToken = appColors.surface;
                    v.n_2 border = n6.i_2.d(1, l1.v_2.b(0.35f, appColors.outline));
                    // The inner content is a ListenerKey of kind 20 over the same AppColors
                    // instance, so the surface and its content read one set of colors.
                    p0.f2.a(androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.d_2.a, 14, 3),
                            shape, colorToken, 0.0f, 0.0f, border,
                            a1.e_2.b(-229547641, new ListenerKey(appColors, 20), composer), composer, 12582918, 56);
                    return t6.w_2.a;
                }
            case 1:
                {
                    a0.o1_2 rowScope = (a0.o1_2) container;
                    s0.o_2 composer = (s0.o_2) targetObject;
                    int changed = (Integer) methodName;
                    rowScope.getClass();
                    // Skips when nothing changed and the composer can skip.
                    if ((changed & 0x11) == 16 && composer.A()) {
                        composer.O();
                    } else {
                        // For changed 16 with composer.A() true, the 0x11 mask yields 16 and the
                        // body is skipped. Changed 17 yields 17, so the text renders.
                        long textColor = state.textPrimary;
                        r2.j_2 fontWeight = r2.j_2.e;
                        n2_2.b("\u041e\u0442\u043c\u0435\u043d\u0430", null, textColor, n4.b_2.v(13), null, fontWeight,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131026);
                    }
                    return t6.w_2.a;
                }
            case 2:
                {
                    a0.o1_2 rowScope = (a0.o1_2) container;
                    s0.o_2 composer = (s0.o_2) targetObject;
                    int changed = (Integer) methodName;
                    rowScope.getClass();
                    if ((changed & 0x11) == 16 && composer.A()) {
                        composer.O();
                    } else {
                        // The icon from r8.l_2.a0() is tinted with accent and given d_2.j with 16.
                        // a0.b_2.b then emits d_2.n with 6 before the text.
                        r1.f_2 icon = r8.l_2.a0();
                        AppColors appColors = state;
                        long iconTint = appColors.accent;
                        e1.n_2 modifier = e1.n_2.a;
                        p0.x0_2.b(icon, null, androidx.compose.foundation.layout.d_2.j(modifier, 16), iconTint, composer,
                                432, 0);
                        a0.b_2.b(androidx.compose.foundation.layout.d_2.n(modifier, 6), composer);
                        n2_2.b("\u041f\u0440\u043e\u0432\u0435\u0440\u0438\u0442\u044c \u043f\u043e\u0441\u0442\u0443\u043f\u043b\u0435\u043d\u0438\u0435 \u043e\u043f\u043b\u0430\u0442\u044b",
                                null, appColors.textPrimary, n4.b_2.v(13), null, r2.j_2.e, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, composer, 199686, 0, 131026);
                    }
                    return t6.w_2.a;
                }
            default:
                {
                    a0.o1_2 rowScope = (a0.o1_2) container;
                    s0.o_2 composer = (s0.o_2) targetObject;
                    int changed = (Integer) methodName;
                    rowScope.getClass();
                    // Same skip check as kind 1; kinds 3 and above, and negative kinds, land here.
                    if ((changed & 0x11) == 16 && composer.A()) {
                        composer.O();
                    } else {
                        long textColor = state.textPrimary;
                        r2.j_2 fontWeight = r2.j_2.e;
                        n2_2.b("\u041e\u0442\u043c\u0435\u043d\u0430", null, textColor, n4.b_2.v(13), null, fontWeight,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131026);
                    }
                    return t6.w_2.a;
                }
        }
    }
}
