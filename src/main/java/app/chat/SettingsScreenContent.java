/*
 * Captures every argument of a SettingsScreen call and replays it when invoked with a composer.
 * The captured values are passed in declaration order as SettingsScreen's leading arguments.
 * changed1 is the only field not passed through directly. SettingsScreen registers it as its
 * restart scope; MainScreen shows the settings by invoking one with its composer.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.settings.SettingsScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.talbenex.app.data.model.AiModel;

// Calls SettingsScreen with the captured arguments.
public final class SettingsScreenContent implements Function2<Object, Object, Object> {
    /**
     * Field order mirrors the argument order used in invoke. Many neighbors share a type, such as
     * the booleans and the Function1 callbacks, so a swap still compiles but sends values to the
     * wrong parameters.
     */
    public final String nickname;
    public final Function1 onThemeChange;
    public final boolean haptics;
    public final boolean topUpBusy;
    public final boolean visible;
    public final boolean promoBusy;
    public final AiModel textModel;
    public final String style;
    public final String systemPrompt;
    public final String theme;
    public final boolean linkBusy;
    public final boolean historyLoading;
    public final List textModels;
    public final boolean offline;
    public final boolean cheapRouting;
    public final Function1 onProviderSelect;
    public final Function0 onClose;
    public final Function0 onLogout;
    public final Function1 onNicknameSave;
    public final Function1 onStyleChange;
    public final Function1 onPromptChange;
    public final Function0 onRequestLinkCode;
    public final Function0 onLoadProfile;
    public final Function1 onHapticsChange;
    public final Function0 onLoadHistory;
    public final Function0 onVerifyPayment;
    public final Function0 onClearCache;
    public final Function0 onToggleCheapRouting;
    public final Function0 onPaymentReturn;
    public final Function1 onApplyPromo;
    public final Function1 onOpenLink;
    /**
     * changed1 reaches SettingsScreen only through updateChangedFlags, as the last int argument.
     */
    public final int changed1;

    /**
     * Arguments arrive in field order, with changed sitting between onOpenLink and
     * changed1.
     */
    public SettingsScreenContent(String nickname, Function1 onThemeChange, boolean haptics, boolean topUpBusy, boolean visible, boolean promoBusy, AiModel textModel, String style, String systemPrompt, String theme, boolean linkBusy, boolean historyLoading, List textModels, boolean offline, boolean cheapRouting, Function1 onProviderSelect, Function0 onClose, Function0 onLogout, Function1 onNicknameSave, Function1 onStyleChange, Function1 onPromptChange, Function0 onRequestLinkCode, Function0 onLoadProfile, Function1 onHapticsChange, Function0 onLoadHistory, Function0 onVerifyPayment, Function0 onClearCache, Function0 onToggleCheapRouting, Function0 onPaymentReturn, Function1 onApplyPromo, Function1 onOpenLink, int changed, int changed1) {
        this.nickname = nickname;
        this.onThemeChange = onThemeChange;
        this.haptics = haptics;
        this.topUpBusy = topUpBusy;
        this.visible = visible;
        this.promoBusy = promoBusy;
        this.textModel = textModel;
        this.style = style;
        this.systemPrompt = systemPrompt;
        this.theme = theme;
        this.linkBusy = linkBusy;
        this.historyLoading = historyLoading;
        this.textModels = textModels;
        this.offline = offline;
        this.cheapRouting = cheapRouting;
        this.onProviderSelect = onProviderSelect;
        this.onClose = onClose;
        this.onLogout = onLogout;
        this.onNicknameSave = onNicknameSave;
        this.onStyleChange = onStyleChange;
        this.onPromptChange = onPromptChange;
        this.onRequestLinkCode = onRequestLinkCode;
        this.onLoadProfile = onLoadProfile;
        this.onHapticsChange = onHapticsChange;
        this.onLoadHistory = onLoadHistory;
        this.onVerifyPayment = onVerifyPayment;
        this.onClearCache = onClearCache;
        this.onToggleCheapRouting = onToggleCheapRouting;
        this.onPaymentReturn = onPaymentReturn;
        this.onApplyPromo = onApplyPromo;
        this.onOpenLink = onOpenLink;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // The first argument must be the Composer. The second is unboxed, so null or a
        // non-Integer throws.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The first int is always updateChangedFlags(49), whatever was captured; the second
        // depends only on changed1.
        int changedMask = RecomposeScopeImplKt.updateChangedFlags(49);
        int changed1Mask = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // Passes all 31 captured values, then the composer and the two ints computed above.
        SettingsScreenKt.SettingsScreen(nickname, onThemeChange, haptics, topUpBusy, visible, promoBusy, textModel, style, systemPrompt, theme, linkBusy, historyLoading, textModels, offline, cheapRouting, onProviderSelect, onClose, onLogout, onNicknameSave, onStyleChange, onPromptChange, onRequestLinkCode, onLoadProfile, onHapticsChange, onLoadHistory, onVerifyPayment, onClearCache, onToggleCheapRouting, onPaymentReturn, onApplyPromo, onOpenLink, composer, changedMask, changed1Mask);
        // Returns Unit whatever SettingsScreen did.
        return Unit.INSTANCE;
    }
}
