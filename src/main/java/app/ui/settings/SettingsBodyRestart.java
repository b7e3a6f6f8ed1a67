/*
 * Captures the twenty arguments of SettingsScreenKt.SettingsBody and replays that call with the
 * supplied composer. The UI state, the top-up Function2 and the handlers pass through unchanged.
 * The changed value is derived from flags alone.
 */
package app.ui.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.chat.AppUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsBodyRestart implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final AppUiState uiState;
    public final Function0 onLoadProfile;
    public final Function0 onClose;
    public final Function0 onLoadHistory;
    public final Function0 onToggleCheapRouting;
    public final Function1 onNicknameSave;
    public final Function1 onAvatarChange;
    /**
     * Passed as SettingsBody's ninth argument without being invoked here.
     */
    public final Function2 onTopUp;
    public final Function0 onVerifyPayment;
    public final Function1 onOpenLink;
    public final Function1 onProviderSelect;
    public final Function1 onApplyPromo;
    public final Function1 onStyleChange;
    public final Function1 onPromptChange;
    public final Function1 onThemeChange;
    public final Function0 onLogout;
    public final Function0 onRequestLinkCode;
    public final Function1 onHapticsChange;
    public final Function0 onClearCache;
    /**
     * Only flags | 1 reaches SettingsBody, through updateChangedFlags, so the low bit is always
     * set.
     */
    public final int flags;

    /**
     * The parameters are in the same order as the SettingsBody arguments in invoke. Many of them
     * share a type, so swapping two handlers still compiles but wires the wrong actions.
     */
    public SettingsBodyRestart(boolean enabled, AppUiState uiState, Function0 onLoadProfile, Function0 onClose, Function0 onLoadHistory, Function0 onToggleCheapRouting, Function1 onNicknameSave, Function1 onAvatarChange, Function2 onTopUp, Function0 onVerifyPayment, Function1 onOpenLink, Function1 onProviderSelect, Function1 onApplyPromo, Function1 onStyleChange, Function1 onPromptChange, Function1 onThemeChange, Function0 onLogout, Function0 onRequestLinkCode, Function1 onHapticsChange, Function0 onClearCache, int flags) {
        this.enabled = enabled;
        this.uiState = uiState;
        this.onLoadProfile = onLoadProfile;
        this.onClose = onClose;
        this.onLoadHistory = onLoadHistory;
        this.onToggleCheapRouting = onToggleCheapRouting;
        this.onNicknameSave = onNicknameSave;
        this.onAvatarChange = onAvatarChange;
        this.onTopUp = onTopUp;
        this.onVerifyPayment = onVerifyPayment;
        this.onOpenLink = onOpenLink;
        this.onProviderSelect = onProviderSelect;
        this.onApplyPromo = onApplyPromo;
        this.onStyleChange = onStyleChange;
        this.onPromptChange = onPromptChange;
        this.onThemeChange = onThemeChange;
        this.onLogout = onLogout;
        this.onRequestLinkCode = onRequestLinkCode;
        this.onHapticsChange = onHapticsChange;
        this.onClearCache = onClearCache;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming changed argument is only cast and checked for null, and it never affects
        // the value passed on.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        SettingsScreenKt.SettingsBody(enabled, uiState, onLoadProfile, onClose, onLoadHistory, onToggleCheapRouting, onNicknameSave, onAvatarChange, this.onTopUp, onVerifyPayment, onOpenLink, onProviderSelect, onApplyPromo, onStyleChange, onPromptChange, onThemeChange, onLogout, onRequestLinkCode, onHapticsChange, onClearCache, composer, changed);
        return Unit.INSTANCE;
    }
}
