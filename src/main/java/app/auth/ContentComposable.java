/*
 * Three-argument composable body with two uses chosen by kind. Kind 0 fills a submit control: it
 * shows a progress indicator while AuthUiState.loading is set, and otherwise a label that depends
 * on the auth stage. Any other kind shows a hint line for a lazy item scope. In that case
 * uiStateHolder holds a String rather than an AuthUiState, so the same field is read with two
 * different casts.
 */
package app.auth;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import app.ui.JavaComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class ContentComposable implements Function3 {

    public final app.theme.AppColors colors;

    /**
     * Holds an AuthUiState for kind 0 and a String for other kinds. A mismatch makes the cast
     * throw ClassCastException.
     */
    public final State uiStateHolder;

    public ContentComposable(app.theme.AppColors colors, State uiState, int kind) {
        this.kind = kind;
        this.colors = colors;
        this.uiStateHolder = uiState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                RowScope rowScope = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                rowScope.getClass();
                if ((changed & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    State uiState = this.uiStateHolder;
                    // loading takes priority over every other field: while it is true, no label is
                    // drawn at all.
                    if (((AuthUiState) uiState.getValue()).loading) {
                        composer.startReplaceGroup(-2127576375);
                        long accent = this.colors.getAccent();
                        JavaComposables.CircularProgressIndicator(JavaComposables.size(Modifier.Companion, 18), accent, 2, 0L, 0, composer, 390, 24);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-2127326081);
                        // The first text is used when awaitingOtp is true, whatever the tab.
                        // Otherwise the second is used when tab is LOGIN, and the third covers
                        // REGISTER and RESET.
                        String text = ((AuthUiState) uiState.getValue()).awaitingOtp ? "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c" : ((AuthUiState) uiState.getValue()).tab == AuthScreenMode.LOGIN ? "\u0412\u043e\u0439\u0442\u0438" : "\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c";
                        JavaComposables.Text(text, null, 0L, TextUnitKt.getSp(15), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131030);
                        composer.endReplaceGroup();
                    }
                }
                return Unit.INSTANCE;
            default:
                LazyItemScope itemScope = (LazyItemScope) scopeArg;
                Composer itemComposer = (Composer) composerArg;
                int itemChanged = (Integer) changedArg;
                itemScope.getClass();
                if ((itemChanged & 17) == 16 && itemComposer.getSkipping()) {
                    itemComposer.skipToGroupEnd();
                } else {
                    // The first text is shown when the held string is not blank, and the second
                    // when it is. Both are drawn in the muted text colour at size 13.5.
                    String placeholder = !StringsKt.isBlank((String) this.uiStateHolder.getValue()) ? "\u041d\u0438\u0447\u0435\u0433\u043e \u043d\u0435 \u043d\u0430\u0448\u043b\u043e\u0441\u044c" : "\u0417\u0434\u0435\u0441\u044c \u043f\u043e\u044f\u0432\u044f\u0442\u0441\u044f \u0432\u0430\u0448\u0438 \u0447\u0430\u0442\u044b";
                    JavaComposables.Text(placeholder, JavaComposables.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 0.0f, 36), this.colors.getTextMuted(), TextUnitKt.getSp(13.5), null, null, null, 0L, null, 3, 0L, 0, false, 0, 0, null, itemComposer, 3120, 0, 130544);
                }
                return Unit.INSTANCE;
        }
    }

    public final int kind;
}
