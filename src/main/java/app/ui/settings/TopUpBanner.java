/*
 * Draws the inside of a top-up control in one of two states, read from state.topUpBusy. While
 * busy, it shows a single indicator in theme.indicatorColor. Otherwise it shows a payment icon, a
 * gap and a label made of a fixed prefix and the formatted amount. The icon is built from path
 * data on first use and kept in the static r8.l_2.e, so every banner shares one instance. When
 * enabled is false, the label formats 0.0 instead of amount.
 */
package app.ui.settings;

import app.layout.o1_2;

import androidx.compose.foundation.layout.d_2;

import app.chat.AppUiState;
import app.content.AppComponents;
import app.theme.AppColors;

import kotlin.Unit;

import l1.t0_2;

import p0.n2_2;
import p0.v1_2;
import p0.x0_2;

public final class TopUpBanner implements g7.f_2 {
    public final AppUiState state;
    public final AppColors theme;
    public final boolean enabled;
    public final int amount;

    public TopUpBanner(AppUiState state, AppColors theme, boolean enabled, int amount) {
        this.state = state;
        this.theme = theme;
        this.enabled = enabled;
        this.amount = amount;
    }

    @Override
    public final Object b(Object scopeArg, Object composerArg, Object changedArg) {
        o1_2 scope = (o1_2) scopeArg;
        s0.o_2 composer = (s0.o_2) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        // When bits 0x01 and 0x10 of changed equal 16 and composer.A() is true, composer.O() runs
        // and both states are skipped.
        if ((changed & 0x11) == 16 && composer.A()) {
            composer.O();
        } else {
            boolean topUpBusy = state.topUpBusy;
            e1.n_2 modifier = e1.n_2.a;
            if (topUpBusy) {
                // Each state opens with composer.U and a different integer key and closes with
                // composer.p(false). Keep the calls paired and the keys distinct if a branch is
                // added.
                composer.U(2005958598);
                long color = theme.indicatorColor;
                // The indicator is sized with d_2.j(modifier, 18) and takes the theme's indicator
                // color.
                v1_2.a(d_2.j(modifier, 18), color, 2, 0L, 0, composer, 390, 24);
                composer.p(false);
            } else {
                composer.U(2006146737);
                // r8.l_2.e is a static slot, so the icon is built only when it is still null and
                // is reused afterwards.
                r1.f_2 icon = r8.l_2.e;
                // Builds the payment icon once and caches it
                if (icon == null) {
                    // Named "Rounded.Payment", with 24 by 24 sizes that the path coordinates below
                    // are given in.
                    r1.e_2 iconBuilder = new r1.e_2("Rounded.Payment", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int pathFill = r1.h0_2.a;
                    t0_2 brush = new t0_2(l1.v_2.b);
                    a5.r_2 pathBuilder = new a5.r_2(2);
                    // The path calls fall into three groups, each opened by m and closed by f, and
                    // together make up the icon outline.
                    pathBuilder.m(20.0F, 4.0F);
                    pathBuilder.k(4.0F, 4.0F);
                    pathBuilder.h(-1.11F, 0.0F, -1.99F, 0.89F, -1.99F, 2.0F);
                    pathBuilder.k(2.0F, 18.0F);
                    pathBuilder.h(0.0F, 1.11F, 0.89F, 2.0F, 2.0F, 2.0F);
                    pathBuilder.j(16.0F);
                    pathBuilder.h(1.11F, 0.0F, 2.0F, -0.89F, 2.0F, -2.0F);
                    pathBuilder.k(22.0F, 6.0F);
                    pathBuilder.h(0.0F, -1.11F, -0.89F, -2.0F, -2.0F, -2.0F);
                    pathBuilder.f();
                    pathBuilder.m(19.0F, 18.0F);
                    pathBuilder.k(5.0F, 18.0F);
                    pathBuilder.h(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                    pathBuilder.t(-5.0F);
                    pathBuilder.j(16.0F);
                    pathBuilder.t(5.0F);
                    pathBuilder.h(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                    pathBuilder.f();
                    pathBuilder.m(20.0F, 8.0F);
                    pathBuilder.k(4.0F, 8.0F);
                    pathBuilder.k(4.0F, 7.0F);
                    pathBuilder.h(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
                    pathBuilder.j(14.0F);
                    pathBuilder.h(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                    pathBuilder.t(1.0F);
                    pathBuilder.f();
                    r1.e_2.a(iconBuilder, pathBuilder.a, 0, brush);
                    icon = iconBuilder.b();
                    // Storing the icon here means later calls skip the whole build above.
                    r8.l_2.e = icon;
                }
                // The icon is drawn at size 17 and followed by a gap of 8 from d_2.n.
                x0_2.b(icon, null, d_2.j(modifier, 17), 0L, composer, 432, 8);
                a0.b_2.b(d_2.n(modifier, 8), composer);
                // The label is a fixed prefix concatenated with AppComponents.formatAmount. When
                // enabled is false the amount is replaced by 0.0, so a disabled banner formats
                // zero rather than the stored value. The text size comes from n4.b_2.v(14).
                n2_2.b("\u041f\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u044c \u043d\u0430 "
                        .concat(AppComponents.formatAmount(this.enabled ? amount : 0.0)), null, 0L, n4.b_2.v(14), null, r2.j_2.f, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131030);
                composer.p(false);
            }
        }
        return Unit.INSTANCE;
    }
}
