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
    public final boolean isReady;
    public final Function1 onSend;
    public final Function0 onAttach;
    public final Function0 onCancel;
    public final Function0 onPick;
    public final Function0 onCapture;
    public final Function1 onMessage;
    public final Function0 onClear;
    public final Function0 onStop;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Fields are forwarded to ChatBody by position, so this order must match ChatBody's
     * parameters. Two swapped lambdas of the same type would still compile but wire the wrong
     * callback.
     */
    public ChatScreenContent(AppUiState chatUiState, ChatViewModel chatViewModel, boolean z, boolean z2, Function1 composeLambda1, Function0 composeLambda0, Function0 composeLambda02, Function0 composeLambda03, Function0 composeLambda04, Function1 composeLambda12, Function0 composeLambda05, Function0 composeLambda06, int i, int i2) {
        this.state = chatUiState;
        this.viewModel = chatViewModel;
        this.enabled = z;
        this.isReady = z2;
        this.onSend = composeLambda1;
        this.onAttach = composeLambda0;
        this.onCancel = composeLambda02;
        this.onPick = composeLambda03;
        this.onCapture = composeLambda04;
        this.onMessage = composeLambda12;
        this.onClear = composeLambda05;
        this.onStop = composeLambda06;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is set on the stored changed flags before updateChangedFlags, while the default
        // flags go through unchanged; the two results become ChatBody's last two arguments.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);
        ChatComponents.ChatBody(this.state, this.viewModel, this.enabled, this.isReady, this.onSend, this.onAttach, this.onCancel, this.onPick, this.onCapture, this.onMessage, this.onClear, this.onStop, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
