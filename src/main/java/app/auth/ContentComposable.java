/*
 * Three-argument composable body with two uses chosen by kind. Kind 0 fills a submit control: it
 * shows a v1_2.a indicator while AuthUiState.loading is set, and otherwise a label that depends on
 * the auth stage. Any other kind shows a hint line for a b0.c_2 scope. In that case uiStateHolder
 * holds a String rather than an AuthUiState, so the same field is read with two different casts.
 */
package app.auth;

import app.layout.o1_2;

import p0.n2_2;
import p0.v1_2;

import s0.c2_2;
import s0.t0_2;

import t6.w_2;

public final class ContentComposable implements g7.f_2 {

    public final app.theme.AppColors theme;

    /**
     * Holds an AuthUiState for kind 0 and a String for other kinds. A mismatch makes the cast
     * throw ClassCastException.
     */
    public final t0_2 uiStateHolder;

    public ContentComposable(app.theme.AppColors appColors, t0_2 uiState, int i) {
        this.kind = i;
        this.theme = appColors;
        this.uiStateHolder = uiState;
    }

    @Override
    public final Object b(Object tag, Object composer, Object size) {
        switch (kind) {
            case 0:
                o1_2 scope = (o1_2) tag;
                s0.o_2 i = (s0.o_2) composer;
                int modifier = (Integer) size;
                scope.getClass();
                if ((modifier & 17) == 16 && app.styles.A()) {
                    app.styles.O();
                } else {
                    c2_2 topBar = this.uiStateHolder;
                    // loading takes priority over every other field: while it is true, no label is
                    // drawn at all.
                    if (((AuthUiState) topBar.getValue()).loading) {
                        app.styles.U(-2127576375);
                        long j = this.theme.accentColor;
                        v1_2.a(androidx.compose.foundation.layout.d_2.j(e1.n_2.a, 18), j, 2, 0L, 0, i, 390, 24);
                        i.p(false);
                    } else {
                        app.styles.U(-2127326081);
                        // The first text is used when awaitingOtp is true, whatever the tab.
                        // Otherwise the second is used when tab is LOGIN, and the third covers
                        // REGISTER and RESET.
                        String text = ((AuthUiState) topBar.getValue()).awaitingOtp ? "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c" : ((AuthUiState) topBar.getValue()).tab == AuthScreenMode.LOGIN ? "\u0412\u043e\u0439\u0442\u0438" : "\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c";
                        n2_2.b(text, null, 0L, n4.b_2.v(15), null, r2.j_2.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, i, 199680, 0, 131030);
                        i.p(false);
                    }
                }
                return w_2.a;
            default:
                b0.c_2 LazyColumn = (b0.c_2) tag;
                s0.o_2 lazyColumnItemScope = (s0.o_2) composer;
                int i2 = (Integer) size;
                LazyColumn.getClass();
                if ((i2 & 17) == 16 && lazyColumnItemScope.A()) {
                    lazyColumnItemScope.O();
                } else {
                    // The first text is shown when p7.l_2.d0 returns false for the held string,
                    // and the second when it returns true. Both are drawn in hintColor at size
                    // 13.5.
                    String placeholder = !p7.l_2.d0((String) this.uiStateHolder.getValue()) ? "\u041d\u0438\u0447\u0435\u0433\u043e \u043d\u0435 \u043d\u0430\u0448\u043b\u043e\u0441\u044c" : "\u0417\u0434\u0435\u0441\u044c \u043f\u043e\u044f\u0432\u044f\u0442\u0441\u044f \u0432\u0430\u0448\u0438 \u0447\u0430\u0442\u044b";
                    n2_2.b(placeholder, androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.a, 0.0f, 36, 1), this.theme.hintColor, n4.b_2.u(13.5), null, null, null, 0L, null, new x2.g_2(3), 0L, 0, false, 0, 0, null, lazyColumnItemScope, 3120, 0, 130544);
                }
                return w_2.a;
        }
    }

    public final int kind;
}
