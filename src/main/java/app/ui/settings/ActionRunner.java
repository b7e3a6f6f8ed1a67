/*
 * Stores everything ProfileContent needs and draws it again whenever it is invoked with a
 * composer. The changed argument is ignored, RecomposeFlags.update(1) is passed in its place, and
 * the result is always Unit.
 */
package app.ui.settings;

import app.chat.AppUiState;

import core.Unit;

import functions.ComposeLambda0;
import functions.ComposeLambda1;
import functions.Function2;

import runtime.Composer;
import runtime.RecomposeFlags;

public final class ActionRunner implements Function2 {
    public final AppUiState $appState;
    public final ComposeLambda0 $closeApp;
    public final ComposeLambda0 $closeChat;
    public final boolean $darkTheme;
    public final ComposeLambda0 $logout;
    public final ComposeLambda1 $onPay1337;
    public final ComposeLambda1 $onPayYooKassa;
    public final ComposeLambda0 $onPromoCancel;
    public final ComposeLambda1 $onPromoClaim;

    /**
     * flags is dropped. The nine stored values go to ProfileContent in constructor order: state
     * and theme, then the three close actions, the two payment handlers and the two promo
     * handlers. Any reordering must stay in step with that call.
     */
    public ActionRunner(
            AppUiState appState, boolean darkTheme,
            ComposeLambda0 logout, ComposeLambda0 closeChat, ComposeLambda0 closeApp,
            ComposeLambda1 onPay1337, ComposeLambda1 onPayYooKassa,
            ComposeLambda0 onPromoCancel, ComposeLambda1 onPromoClaim,
            int flags) {
        this.$appState = appState;
        this.$darkTheme = darkTheme;
        this.$logout = logout;
        this.$closeChat = closeChat;
        this.$closeApp = closeApp;
        this.$onPay1337 = onPay1337;
        this.$onPayYooKassa = onPayYooKassa;
        this.$onPromoCancel = onPromoCancel;
        this.$onPromoClaim = onPromoClaim;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // A non-Composer first argument fails at the cast.
        SettingsScreenKt.ProfileContent($appState, $darkTheme, $logout, $closeChat, $closeApp, $onPay1337, $onPayYooKassa, $onPromoCancel, $onPromoClaim, (Composer)composer, RecomposeFlags.update(1));
        return Unit.INSTANCE;
    }
}
