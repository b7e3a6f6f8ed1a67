/*
 * Restart body for ChatComponents.ChatBody. invoke takes the Composer from its first argument and
 * ignores the second. It then calls ChatBody again with the state, the viewModel, the two booleans
 * and the eight callbacks captured at construction.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatScreenContent implements Function2 {
    public final AppUiState state;
    public final ChatViewModel viewModel;
    public final boolean enabled;
    public final boolean showSearch;
    public final Function1 onAspectSelected;
    public final Function0 onPickPhotos;
    public final Function0 onPickDocument;
    public final Function0 onGifClick;
    public final Function0 onTransparentClick;
    public final Function1 onQualitySelected;
    public final Function0 onWebSearchClick;
    public final Function0 onStop;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Fields are forwarded to ChatBody by position, so this order must match ChatBody's
     * parameters. Two swapped lambdas of the same type would still compile but wire the wrong
     * callback.
     */
    public ChatScreenContent(AppUiState state, ChatViewModel viewModel, boolean enabled, boolean showSearch, Function1 onAspectSelected, Function0 onPickPhotos, Function0 onPickDocument, Function0 onGifClick, Function0 onTransparentClick, Function1 onQualitySelected, Function0 onWebSearchClick, Function0 onStop, int changedFlags, int defaultFlags) {
        this.state = state;
        this.viewModel = viewModel;
        this.enabled = enabled;
        this.showSearch = showSearch;
        this.onAspectSelected = onAspectSelected;
        this.onPickPhotos = onPickPhotos;
        this.onPickDocument = onPickDocument;
        this.onGifClick = onGifClick;
        this.onTransparentClick = onTransparentClick;
        this.onQualitySelected = onQualitySelected;
        this.onWebSearchClick = onWebSearchClick;
        this.onStop = onStop;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // Bit 0 is set on the stored changed flags before updateChangedFlags, while the default
        // flags go through unchanged; the two results become ChatBody's last two arguments.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);
        ChatComponents.ChatBody(this.state, this.viewModel, this.enabled, this.showSearch, this.onAspectSelected, this.onPickPhotos, this.onPickDocument, this.onGifClick, this.onTransparentClick, this.onQualitySelected, this.onWebSearchClick, this.onStop, composer, changed, changed1);
        return Unit.INSTANCE;
    }
}
