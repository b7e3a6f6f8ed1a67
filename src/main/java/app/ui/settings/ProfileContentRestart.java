/*
 * Stores everything ProfileContent needs and draws it again whenever it is invoked with a
 * composer. The changed argument is ignored, updateChangedFlags(1) is passed in its place, and
 * the result is always Unit.
 */
package app.ui.settings;

import app.chat.AppUiState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileContentRestart implements Function2<Object, Object, Object> {
    public final AppUiState appState;
    public final Function0 onRequestLinkCode;
    public final Function0 onLogout;
    public final boolean avatarBusy;
    public final Function0 onPickAvatar;
    public final Function1 onNicknameSave;
    public final Function1 onAvatarChange;
    public final Function0 onClearCache;
    public final Function1 onOpenLink;

    /**
     * flags is dropped. The nine stored values go to ProfileContent in constructor order: state
     * and the avatar's busy flag, then the avatar picker, sign-out and link code actions, the name
     * and avatar handlers, the cache action and the link opener. Any reordering must stay in step
     * with that call.
     */
    public ProfileContentRestart(
            AppUiState appState, boolean avatarBusy,
            Function0 onPickAvatar, Function0 onLogout, Function0 onRequestLinkCode,
            Function1 onNicknameSave, Function1 onAvatarChange,
            Function0 onClearCache, Function1 onOpenLink,
            int flags) {
        this.appState = appState;
        this.avatarBusy = avatarBusy;
        this.onPickAvatar = onPickAvatar;
        this.onLogout = onLogout;
        this.onRequestLinkCode = onRequestLinkCode;
        this.onNicknameSave = onNicknameSave;
        this.onAvatarChange = onAvatarChange;
        this.onClearCache = onClearCache;
        this.onOpenLink = onOpenLink;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // A non-Composer first argument fails at the cast.
        SettingsScreenKt.ProfileContent(appState, avatarBusy, onPickAvatar, onLogout, onRequestLinkCode, onNicknameSave, onAvatarChange, onClearCache, onOpenLink, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
